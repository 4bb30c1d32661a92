/*
 * Second element of aS.a; passes its bytes up, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class aU extends cj {
    aU(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
