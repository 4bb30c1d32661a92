/*
 * Second element of aC.a; forwards its bytes to cj, and b() returns i.a's value.
 */
package com.google.android.gms.common;

final class aE extends cj {
    aE(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
