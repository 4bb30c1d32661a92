/*
 * First element of ab.a; its bytes go to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class ac extends cj {
    ac(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
