/*
 * Passes the given byte array to cj; b() yields i.a's result.
 */
package com.google.android.gms.common;

final class dd extends cj {
    dd(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
