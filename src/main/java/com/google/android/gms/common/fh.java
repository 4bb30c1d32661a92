/*
 * Forwards its bytes to the cj constructor; b() answers via i.a.
 */
package com.google.android.gms.common;

final class fh extends cj {
    fh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
