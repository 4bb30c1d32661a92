/*
 * Passes constructor bytes to cj; b() returns what i.a produces.
 */
package com.google.android.gms.common;

final class ed extends cj {
    ed(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
