/*
 * Subclass of cj that hands its bytes to cj and overrides b() with a fixed i.a call.
 */
package com.google.android.gms.common;

final class fp extends cj {
    fp(byte[] bytes) { super(bytes); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
