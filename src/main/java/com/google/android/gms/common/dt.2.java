/*
 * Subclass of cj that passes its byte array up to the superclass constructor and overrides b() to
 * return the bytes from i.a.
 */
package com.google.android.gms.common;

final class dt extends cj {
    dt(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
