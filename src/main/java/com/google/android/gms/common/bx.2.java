/*
 * Forwards its bytes to cj; b() returns what i.a yields.
 */
package com.google.android.gms.common;

final class bx extends cj {
    bx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
