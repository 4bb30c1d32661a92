/*
 * Passes its constructor bytes up to cj; b() returns whatever i.a produces.
 */
package com.google.android.gms.common;

final class aA extends cj {
    aA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
