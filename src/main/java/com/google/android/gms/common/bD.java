/*
 * A cj subclass whose b() answers with whatever i.a returns.
 */
package com.google.android.gms.common;

final class bD extends cj {
    bD(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
