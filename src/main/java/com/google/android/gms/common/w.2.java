/*
 * Subclass of cj whose b() returns the result of i.a.
 */
package com.google.android.gms.common;

final class w extends cj {
    w(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
