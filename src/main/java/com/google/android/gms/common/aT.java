/*
 * First element of aS.a; forwards constructor bytes to cj, and b() uses i.a.
 */
package com.google.android.gms.common;

final class aT extends cj {
    aT(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
