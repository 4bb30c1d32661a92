/*
 * Hands its bytes to the cj constructor and overrides b() with i.a.
 */
package com.google.android.gms.common;

final class bG extends cj {
    bG(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
