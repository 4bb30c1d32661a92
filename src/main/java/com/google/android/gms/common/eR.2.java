/*
 * First element of eQ.a; hands its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class eR extends cj {
    eR(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
