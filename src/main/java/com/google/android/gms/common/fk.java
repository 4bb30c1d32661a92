/*
 * Subclass of cj whose b() returns the result of i.a.
 */
package com.google.android.gms.common;

final class fk extends cj {
    fk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
