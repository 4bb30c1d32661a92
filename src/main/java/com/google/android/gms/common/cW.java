/*
 * Same shape as cV: the constructor forwards its bytes to cj, and b() returns i.a output.
 */
package com.google.android.gms.common;

final class cW extends cj {
    cW(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
