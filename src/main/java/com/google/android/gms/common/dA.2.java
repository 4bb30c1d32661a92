/*
 * Second element of dy.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class dA extends cj {
    dA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
