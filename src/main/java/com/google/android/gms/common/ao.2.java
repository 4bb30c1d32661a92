/*
 * First element of an.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class ao extends cj {
    ao(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
