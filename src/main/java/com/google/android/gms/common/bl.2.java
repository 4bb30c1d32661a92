/*
 * Forwards constructor bytes to cj; each b() call goes through i.a.
 */
package com.google.android.gms.common;

final class bl extends cj {
    bl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
