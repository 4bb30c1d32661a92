/*
 * Subclass of cj that forwards its data to cj and builds b() with i.a.
 */
package com.google.android.gms.common;

final class l extends cj {
    l(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
