/*
 * First of the four entries in eD.a; passes bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class eE extends cj {
    eE(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
