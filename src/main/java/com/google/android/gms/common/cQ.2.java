/*
 * Forwards its bytes to the cj constructor; b() calls i.a.
 */
package com.google.android.gms.common;

final class cQ extends cj {
    cQ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
