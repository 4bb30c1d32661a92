/*
 * Subclass of cj that hands its byte array to the superclass and overrides b to return i.a of a
 * string literal.
 */
package com.google.android.gms.common;

final class dO extends cj {
    dO(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
