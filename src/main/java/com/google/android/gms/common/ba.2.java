/*
 * Second element of aY.a; passes its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class ba extends cj {
    ba(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
