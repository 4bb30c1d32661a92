/*
 * A cj subclass whose final b() returns i.a's bytes.
 */
package com.google.android.gms.common;

final class bP extends cj {
    bP(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
