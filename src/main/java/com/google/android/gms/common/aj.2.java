/*
 * Second element of ah.a; forwards its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class aj extends cj {
    aj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
