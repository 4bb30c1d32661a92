/*
 * First element of cE.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class cF extends cj {
    cF(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
