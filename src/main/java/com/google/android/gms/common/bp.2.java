/*
 * Its constructor bytes go to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class bp extends cj {
    bp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
