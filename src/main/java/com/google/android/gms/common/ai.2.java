/*
 * First element of ah.a; hands its bytes to cj, and b() returns i.a's output.
 */
package com.google.android.gms.common;

final class ai extends cj {
    ai(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
