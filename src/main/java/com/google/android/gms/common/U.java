/*
 * A cj subclass: the bytes go up the chain, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class U extends cj {
    U(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
