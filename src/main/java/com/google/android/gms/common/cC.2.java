/*
 * Its constructor bytes go to cj, and the final b() uses i.a.
 */
package com.google.android.gms.common;

final class cC extends cj {
    cC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
