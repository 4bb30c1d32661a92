/*
 * First element of cv.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class cw extends cj {
    cw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
