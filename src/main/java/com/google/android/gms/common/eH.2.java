/*
 * Last of the four entries in eD.a; its bytes go to cj, and b() uses i.a.
 */
package com.google.android.gms.common;

final class eH extends cj {
    eH(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
