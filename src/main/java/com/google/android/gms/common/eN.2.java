/*
 * Second element of eL.a; passes its bytes up, and b() calls i.a.
 */
package com.google.android.gms.common;

final class eN extends cj {
    eN(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
