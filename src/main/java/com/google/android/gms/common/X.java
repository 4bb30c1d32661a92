/*
 * Forwards its byte array to cj; the overridden b() yields i.a's result.
 */
package com.google.android.gms.common;

final class X extends cj {
    X(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
