/*
 * Second element of eI.a; forwards its bytes to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class eK extends cj {
    eK(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
