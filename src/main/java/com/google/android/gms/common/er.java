/*
 * Passes its bytes to the cj constructor and overrides b() so it returns the value of i.a("").
 */
package com.google.android.gms.common;

final class er extends cj {
    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
