/*
 * Second element of eZ.a; passes its bytes up, and b() calls i.a.
 */
package com.google.android.gms.common;

final class fb extends cj {
    fb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
