/*
 * Second element of ab.a; hands its bytes to cj, and b() returns i.a's value.
 */
package com.google.android.gms.common;

final class ad extends cj {
    ad(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
