/*
 * A cj subclass forwarding its bytes to super; b() calls i.a.
 */
package com.google.android.gms.common;

final class ec extends cj {
    ec(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
