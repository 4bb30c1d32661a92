/*
 * First element of aJ.a; hands its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class aK extends cj {
    aK(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
