/*
 * A cj subclass: the bytes go to super, and b() yields i.a's result.
 */
package com.google.android.gms.common;

final class bH extends cj {
    bH(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
