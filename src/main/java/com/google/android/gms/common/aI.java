/*
 * Last of the three entries in aF.a; its bytes go to cj, and b() uses i.a.
 */
package com.google.android.gms.common;

final class aI extends cj {
    aI(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
