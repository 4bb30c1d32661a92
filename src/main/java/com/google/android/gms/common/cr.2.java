/*
 * A cj subclass passing its bytes upward; b() returns i.a's result.
 */
package com.google.android.gms.common;

final class cr extends cj {
    cr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
