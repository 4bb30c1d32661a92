/*
 * Subclass of cj whose constructor hands its bytes up and whose b() returns i.a of a literal.
 */
package com.google.android.gms.common;

final class fs extends cj {
    fs(byte[] bytes) { super(bytes); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
