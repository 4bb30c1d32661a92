/*
 * Second element of aP.a; hands its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class aR extends cj {
    aR(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
