/*
 * A cj subclass whose final b() delegates to i.a on a literal.
 */
package com.google.android.gms.common;

final class N extends cj {
    N(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
