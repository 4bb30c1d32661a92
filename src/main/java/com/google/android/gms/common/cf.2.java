/*
 * Hands its byte array to cj and overrides b() with i.a.
 */
package com.google.android.gms.common;

final class cf extends cj {
    cf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
