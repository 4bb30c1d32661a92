/*
 * A cj subclass forwarding its bytes to super; b() calls i.a.
 */
package com.google.android.gms.common;

final class bZ extends cj {
    bZ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
