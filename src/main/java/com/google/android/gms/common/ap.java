/*
 * Subclass of cj that hands its constructor bytes to cj unchanged and overrides b to return i.a
 * applied to a string literal.
 */
package com.google.android.gms.common;

final class ap extends cj {
    ap(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
