/*
 * A cj subclass whose final b() delegates to i.a.
 */
package com.google.android.gms.common;

final class cO extends cj {
    cO(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
