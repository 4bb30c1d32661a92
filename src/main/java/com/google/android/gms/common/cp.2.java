/*
 * Its constructor bytes go to cj, and b() calls i.a on a literal.
 */
package com.google.android.gms.common;

final class cp extends cj {
    cp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
