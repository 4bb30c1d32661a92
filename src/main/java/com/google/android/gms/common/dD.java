/*
 * Second element of dB.a; its bytes go to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class dD extends cj {
    dD(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
