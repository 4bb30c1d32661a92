/*
 * Hands constructor bytes to cj and answers b() with i.a's result.
 */
package com.google.android.gms.common;

final class O extends cj {
    O(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
