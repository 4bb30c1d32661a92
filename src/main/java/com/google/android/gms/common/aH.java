/*
 * Middle entry of aF.a; forwards its bytes to cj and answers b() with i.a.
 */
package com.google.android.gms.common;

final class aH extends cj {
    aH(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
