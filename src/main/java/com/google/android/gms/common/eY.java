/*
 * Second element of eW.a; hands its bytes up, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class eY extends cj {
    eY(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
