/*
 * Passes its bytes to cj; each b() call invokes i.a.
 */
package com.google.android.gms.common;

final class ch extends cj {
    ch(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
