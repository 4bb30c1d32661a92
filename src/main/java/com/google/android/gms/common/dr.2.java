/*
 * Hands its bytes to cj; b() calls i.a on a literal.
 */
package com.google.android.gms.common;

final class dr extends cj {
    dr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
