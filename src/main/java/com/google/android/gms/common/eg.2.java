/*
 * A cj subclass whose b() delegates to i.a on each call.
 */
package com.google.android.gms.common;

final class eg extends cj {
    eg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
