/*
 * Second element of cv.a; forwards its bytes to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class cx extends cj {
    cx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
