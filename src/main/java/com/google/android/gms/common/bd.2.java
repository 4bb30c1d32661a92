/*
 * A cj subclass whose b() calls i.a on every invocation.
 */
package com.google.android.gms.common;

final class bd extends cj {
    bd(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
