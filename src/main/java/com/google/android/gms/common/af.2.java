/*
 * First element of ae.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class af extends cj {
    af(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
