/*
 * Hands the given bytes to cj and answers b() using i.a.
 */
package com.google.android.gms.common;

final class bs extends cj {
    bs(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
