/*
 * Its bytes go up to cj, and b() returns what i.a produces.
 */
package com.google.android.gms.common;

final class cR extends cj {
    cR(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
