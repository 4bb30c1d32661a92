/*
 * First element of dE.a; hands its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class dF extends cj {
    dF(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
