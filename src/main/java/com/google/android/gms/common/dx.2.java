/*
 * A cj subclass passing its bytes up; b() returns i.a's bytes.
 */
package com.google.android.gms.common;

final class dx extends cj {
    dx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
