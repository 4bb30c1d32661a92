/*
 * A cj subclass whose b() returns what i.a yields.
 */
package com.google.android.gms.common;

final class eC extends cj {
    eC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
