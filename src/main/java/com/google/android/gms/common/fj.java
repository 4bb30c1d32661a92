/*
 * Passes constructor bytes to cj; each b() call invokes i.a.
 */
package com.google.android.gms.common;

final class fj extends cj {
    fj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
