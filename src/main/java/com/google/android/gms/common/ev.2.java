/*
 * Forwards constructor bytes upward; b() calls i.a on a literal.
 */
package com.google.android.gms.common;

final class ev extends cj {
    ev(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
