/*
 * Second entry of eD.a; forwards its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class eF extends cj {
    eF(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
