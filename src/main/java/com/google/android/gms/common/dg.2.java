/*
 * A cj subclass: bytes go to super, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class dg extends cj {
    dg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
