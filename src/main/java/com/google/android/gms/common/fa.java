/*
 * First element of eZ.a; hands its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class fa extends cj {
    fa(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
