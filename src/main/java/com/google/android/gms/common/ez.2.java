/*
 * Second element of ex.a; forwards its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class ez extends cj {
    ez(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
