/*
 * First element of aV.a; hands its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class aW extends cj {
    aW(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
