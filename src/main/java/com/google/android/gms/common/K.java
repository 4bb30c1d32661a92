/*
 * Passes constructor bytes unchanged to cj; b returns a byte array from i.a.
 */
package com.google.android.gms.common;

final class K extends cj {
    K(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
