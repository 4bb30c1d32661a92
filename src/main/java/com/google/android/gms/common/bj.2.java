/*
 * Hands its byte array to cj; b() answers with i.a's result.
 */
package com.google.android.gms.common;

final class bj extends cj {
    bj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
