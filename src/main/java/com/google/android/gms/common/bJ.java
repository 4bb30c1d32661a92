/*
 * Forwards its bytes to cj; b() returns the array that i.a produces.
 */
package com.google.android.gms.common;

final class bJ extends cj {
    bJ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
