/*
 * First element of dy.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class dz extends cj {
    dz(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
