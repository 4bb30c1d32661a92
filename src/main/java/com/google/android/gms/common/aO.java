/*
 * Second element of aM.a; forwards its bytes to cj, and b() yields i.a's bytes.
 */
package com.google.android.gms.common;

final class aO extends cj {
    aO(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
