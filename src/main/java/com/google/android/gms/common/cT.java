/*
 * Subclass of cj that passes its byte array to the cj constructor and overrides b() to return
 * i.a's result.
 */
package com.google.android.gms.common;

final class cT extends cj {
    cT(byte[] bs) {
        super(bs);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
