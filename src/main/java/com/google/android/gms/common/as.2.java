/*
 * A cj subclass that hands its bytes upward; b() returns i.a's output.
 */
package com.google.android.gms.common;

final class as extends cj {
    as(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
