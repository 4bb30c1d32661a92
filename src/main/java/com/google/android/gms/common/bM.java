/*
 * Subclass of cj that hands its bytes to cj and answers b() with i.a output.
 */
package com.google.android.gms.common;

final class bM extends cj {
    bM(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
