/*
 * Second element of eQ.a; passes its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class eS extends cj {
    eS(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
