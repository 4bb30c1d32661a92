/*
 * Its bytes go to the cj constructor, and b() calls i.a each time.
 */
package com.google.android.gms.common;

final class T extends cj {
    T(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
