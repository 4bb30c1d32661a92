/*
 * First element of eI.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class eJ extends cj {
    eJ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
