/*
 * Forwards the given byte array to cj; b() returns what i.a produces.
 */
package com.google.android.gms.common;

final class I extends cj {
    I(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
