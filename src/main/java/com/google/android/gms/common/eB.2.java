/*
 * Passes its bytes to cj; the final b() delegates to i.a.
 */
package com.google.android.gms.common;

final class eB extends cj {
    eB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
