/*
 * A cj subclass: bytes go to super, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class bi extends cj {
    bi(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
