/*
 * Passes its byte array up to cj, and its b() override returns i.a's output.
 */
package com.google.android.gms.common;

final class dm extends cj {
    dm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
