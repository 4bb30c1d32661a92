/*
 * Its constructor argument goes to cj, and b() calls i.a each time.
 */
package com.google.android.gms.common;

final class bK extends cj {
    bK(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
