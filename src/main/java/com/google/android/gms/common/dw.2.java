/*
 * Its constructor bytes go to cj, and b() answers via i.a.
 */
package com.google.android.gms.common;

final class dw extends cj {
    dw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
