/*
 * First element of aP.a; passes its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class aQ extends cj {
    aQ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
