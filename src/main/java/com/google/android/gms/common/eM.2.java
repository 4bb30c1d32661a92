/*
 * First element of eL.a; hands its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class eM extends cj {
    eM(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
