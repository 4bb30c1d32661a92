/*
 * Second element of ae.a; passes its bytes up, and b() yields i.a's result.
 */
package com.google.android.gms.common;

final class ag extends cj {
    ag(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
