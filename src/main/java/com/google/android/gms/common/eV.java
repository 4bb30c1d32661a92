/*
 * Second element of eT.a; its bytes go to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class eV extends cj {
    eV(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
