/*
 * Subclass of cj that passes its bytes to cj and overrides b() to return i.a of a literal.
 */
package com.google.android.gms.common;

final class fq extends cj {
    fq(byte[] bytes) { super(bytes); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
