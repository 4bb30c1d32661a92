/*
 * Forwards its bytes to cj; the overridden b() yields i.a's output.
 */
package com.google.android.gms.common;

final class bc extends cj {
    bc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
