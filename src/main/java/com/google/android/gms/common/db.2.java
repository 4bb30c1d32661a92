/*
 * A cj subclass whose b() delegates to i.a each call.
 */
package com.google.android.gms.common;

final class db extends cj {
    db(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
