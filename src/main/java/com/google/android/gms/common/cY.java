/*
 * Subclass of cj; the constructor hands its bytes to cj, and b() returns i.a output.
 */
package com.google.android.gms.common;

final class cY extends cj {
    cY(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
