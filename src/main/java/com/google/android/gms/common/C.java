/*
 * Second element of A.a; hands its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class C extends cj {
    C(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
