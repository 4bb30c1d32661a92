/*
 * First element of aM.a; its bytes go upward to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class aN extends cj {
    aN(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
