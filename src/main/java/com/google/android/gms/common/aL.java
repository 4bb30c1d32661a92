/*
 * Second element of aJ.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class aL extends cj {
    aL(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
