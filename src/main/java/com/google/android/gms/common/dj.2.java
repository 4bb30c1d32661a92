/*
 * Subclass of cj that passes its byte array to the cj constructor and overrides b to return the
 * bytes i.a gives.
 */
package com.google.android.gms.common;

final class dj extends cj {
    dj(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
