/*
 * A cj subclass whose b() returns the bytes i.a gives.
 */
package com.google.android.gms.common;

final class ci extends cj {
    ci(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
