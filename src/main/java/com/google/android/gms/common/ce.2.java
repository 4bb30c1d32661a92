/*
 * A cj subclass: bytes go to super, and b() yields i.a's output.
 */
package com.google.android.gms.common;

final class ce extends cj {
    ce(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
