/*
 * Second element of ak.a; its bytes go to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class am extends cj {
    am(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
