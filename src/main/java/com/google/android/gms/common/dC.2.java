/*
 * First element of dB.a; forwards its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class dC extends cj {
    dC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
