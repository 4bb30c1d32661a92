/*
 * Forwards the given byte array to cj; each b() call invokes i.a.
 */
package com.google.android.gms.common;

final class ax extends cj {
    ax(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
