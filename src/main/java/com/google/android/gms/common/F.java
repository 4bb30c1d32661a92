/*
 * Forwards its constructor bytes to cj and overrides b to return an i.a result.
 */
package com.google.android.gms.common;

final class F extends cj {
    F(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
