/*
 * Passes constructor bytes to cj; b() answers with i.a's result.
 */
package com.google.android.gms.common;

final class cN extends cj {
    cN(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
