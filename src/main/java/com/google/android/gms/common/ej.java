/*
 * Subclass of cj that passes its bytes to the parent constructor and whose b() returns i.a applied
 * to a fixed literal.
 */
package com.google.android.gms.common;

final class ej extends cj {
    ej(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
