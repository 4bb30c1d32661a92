/*
 * Hands constructor bytes to cj; b() returns whatever i.a produces.
 */
package com.google.android.gms.common;

final class dM extends cj {
    dM(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
