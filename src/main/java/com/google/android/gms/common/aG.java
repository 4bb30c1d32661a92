/*
 * First of the three entries in aF.a; passes bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class aG extends cj {
    aG(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
