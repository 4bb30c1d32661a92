/*
 * Second element of dE.a; passes its bytes up, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class dG extends cj {
    dG(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
