/*
 * Second element of Y.a; forwards its bytes to cj, and b() calls i.a.
 */
package com.google.android.gms.common;

final class aa extends cj {
    aa(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
