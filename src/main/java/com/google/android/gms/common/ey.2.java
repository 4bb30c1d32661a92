/*
 * First element of ex.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class ey extends cj {
    ey(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
