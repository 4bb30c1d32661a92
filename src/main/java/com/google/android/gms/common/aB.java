/*
 * A cj subclass whose b() calls i.a on every invocation.
 */
package com.google.android.gms.common;

final class aB extends cj {
    aB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
