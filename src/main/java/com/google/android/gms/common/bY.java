/*
 * Hands its constructor bytes to cj and answers b() via i.a.
 */
package com.google.android.gms.common;

final class bY extends cj {
    bY(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
