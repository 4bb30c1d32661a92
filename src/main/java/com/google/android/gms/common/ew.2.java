/*
 * A cj subclass: bytes go to super, and b() returns i.a's bytes.
 */
package com.google.android.gms.common;

final class ew extends cj {
    ew(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
