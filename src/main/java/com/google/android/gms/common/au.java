/*
 * Subclass of cj that hands its constructor bytes to cj and overrides b to return i.a on a
 * literal, with the same shape as ap.
 */
package com.google.android.gms.common;

final class au extends cj {
    au(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
