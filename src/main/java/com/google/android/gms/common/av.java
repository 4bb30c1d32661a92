/*
 * Subclass of cj that passes its byte array up and overrides b() to return bytes produced by i.a.
 */
package com.google.android.gms.common;

final class av
extends cj {
    av(byte[] array) {
        super(array);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
