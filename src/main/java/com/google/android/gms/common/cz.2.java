/*
 * First element of cy.a; hands its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class cz extends cj {
    cz(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
