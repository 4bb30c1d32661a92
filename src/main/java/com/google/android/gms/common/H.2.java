/*
 * A cj subclass that forwards its bytes upward; each b() call invokes i.a.
 */
package com.google.android.gms.common;

final class H extends cj {
    H(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
