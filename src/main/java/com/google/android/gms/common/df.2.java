/*
 * Forwards constructor bytes upward and overrides b() with i.a.
 */
package com.google.android.gms.common;

final class df extends cj {
    df(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
