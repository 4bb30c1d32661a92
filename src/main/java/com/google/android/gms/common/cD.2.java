/*
 * A cj subclass handing its bytes up; b() delegates to i.a.
 */
package com.google.android.gms.common;

final class cD extends cj {
    cD(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
