/*
 * Its bytes go to the cj constructor, and the final b() uses i.a.
 */
package com.google.android.gms.common;

final class dR extends cj {
    dR(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
