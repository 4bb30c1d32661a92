/*
 * Its constructor bytes go to cj, and the final b() delegates to i.a.
 */
package com.google.android.gms.common;

final class ay extends cj {
    ay(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
