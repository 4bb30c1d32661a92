/*
 * Passes its byte array to the cj constructor; b returns i.a applied to an empty string.
 */
package com.google.android.gms.common;

final class z extends cj {
    z(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
