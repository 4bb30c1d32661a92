/*
 * Extends cj, passing constructor bytes to cj unchanged, and overrides b to return the result of
 * i.a on its literal.
 */
package com.google.android.gms.common;

final class ct extends cj {

    ct(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
