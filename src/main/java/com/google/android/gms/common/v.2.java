/*
 * Subclass of cj whose b() returns the result of i.a.
 */
package com.google.android.gms.common;

final class v extends cj {
    v(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
