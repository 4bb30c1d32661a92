/*
 * First element of aC.a; its bytes go to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class aD extends cj {
    aD(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
