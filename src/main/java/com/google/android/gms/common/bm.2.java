/*
 * A cj subclass whose final b() returns bytes from i.a.
 */
package com.google.android.gms.common;

final class bm extends cj {
    bm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
