/*
 * Subclass of cj that passes its bytes to cj and supplies b() through i.a.
 */
package com.google.android.gms.common;

final class k extends cj {
    k(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
