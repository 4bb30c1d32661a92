/*
 * Subclass of cj whose b() returns the result of i.a.
 */
package com.google.android.gms.common;

final class ft extends cj {
    ft(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
