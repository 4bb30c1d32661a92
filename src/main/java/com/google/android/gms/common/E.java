/*
 * First element of D.a; forwards constructor bytes to cj and answers b() through i.a.
 */
package com.google.android.gms.common;

final class E extends cj {
    E(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
