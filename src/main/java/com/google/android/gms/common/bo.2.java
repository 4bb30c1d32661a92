/*
 * Passes its bytes to the super constructor; b() calls i.a.
 */
package com.google.android.gms.common;

final class bo extends cj {
    bo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
