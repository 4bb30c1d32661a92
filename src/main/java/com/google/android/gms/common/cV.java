/*
 * Subclass of cj whose constructor passes its bytes to cj and whose b() returns the bytes from
 * i.a.
 */
package com.google.android.gms.common;

final class cV extends cj {
    cV(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
