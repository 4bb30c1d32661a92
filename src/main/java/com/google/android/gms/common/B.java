/*
 * First element of A.a; hands its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class B extends cj {
    B(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
