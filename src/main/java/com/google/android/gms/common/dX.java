/*
 * Passes its constructor bytes up to cj and overrides b() to return an i.a result.
 */
package com.google.android.gms.common;

final class dX extends cj {
    dX(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
