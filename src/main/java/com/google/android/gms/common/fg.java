/*
 * A cj subclass whose final b() returns the bytes from i.a.
 */
package com.google.android.gms.common;

final class fg extends cj {
    fg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
