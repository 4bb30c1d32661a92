/*
 * Forwards constructor bytes to cj; b() delegates to i.a.
 */
package com.google.android.gms.common;

final class co extends cj {
    co(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
