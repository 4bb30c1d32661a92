/*
 * Its bytes go to the cj constructor; b() returns what i.a produces.
 */
package com.google.android.gms.common;

final class bf extends cj {
    bf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
