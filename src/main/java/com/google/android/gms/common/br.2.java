/*
 * A cj subclass forwarding its bytes upward; b() delegates to i.a.
 */
package com.google.android.gms.common;

final class br extends cj {
    br(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
