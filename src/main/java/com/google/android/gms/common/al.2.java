/*
 * First element of ak.a; passes its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class al extends cj {
    al(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
