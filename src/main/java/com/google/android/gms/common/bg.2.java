/*
 * Passes constructor bytes up to cj and overrides b() to use i.a.
 */
package com.google.android.gms.common;

final class bg extends cj {
    bg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
