/*
 * Hands its constructor bytes to cj and overrides b() to return i.a's result.
 */
package com.google.android.gms.common;

final class dl extends cj {
    dl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
