/*
 * Passes its constructor bytes up to cj; b() calls i.a on a literal.
 */
package com.google.android.gms.common;

final class bE extends cj {
    bE(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
