/*
 * Second element of aV.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class aX extends cj {
    aX(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
