/*
 * Hands its byte array to cj and answers b() with i.a's output.
 */
package com.google.android.gms.common;

final class eo extends cj {
    eo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
