/*
 * Passes its constructor bytes unchanged to cj and overrides b so it returns the i.a result,
 * whatever bytes were given.
 */
package com.google.android.gms.common;

final class eq extends cj {
    eq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
