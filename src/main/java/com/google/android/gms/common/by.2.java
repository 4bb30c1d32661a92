/*
 * A cj subclass whose b() calls i.a on each invocation.
 */
package com.google.android.gms.common;

final class by extends cj {
    by(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
