/*
 * First element of eW.a; passes its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class eX extends cj {
    eX(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
