/*
 * Second element of cE.a; hands its bytes to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class cG extends cj {
    cG(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
