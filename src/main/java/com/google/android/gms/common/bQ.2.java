/*
 * Passes the given bytes up to cj; b() delegates to i.a.
 */
package com.google.android.gms.common;

final class bQ extends cj {
    bQ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
