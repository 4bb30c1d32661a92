/*
 * First element of eT.a; forwards its bytes to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class eU extends cj {
    eU(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
