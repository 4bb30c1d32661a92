/*
 * First element of Y.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class Z extends cj {
    Z(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
