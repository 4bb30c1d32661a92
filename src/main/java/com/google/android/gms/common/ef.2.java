/*
 * Its bytes go to the cj constructor, and the final b() uses i.a.
 */
package com.google.android.gms.common;

final class ef extends cj {
    ef(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
