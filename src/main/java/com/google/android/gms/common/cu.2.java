/*
 * Hands the given bytes to cj; the final b() uses i.a.
 */
package com.google.android.gms.common;

final class cu extends cj {
    cu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
