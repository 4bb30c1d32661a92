/*
 * Second element of cy.a; passes its bytes to cj, and b() returns i.a's result.
 */
package com.google.android.gms.common;

final class cA extends cj {
    cA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
