/*
 * Third entry of eD.a; hands its bytes to cj, and b() delegates to i.a.
 */
package com.google.android.gms.common;

final class eG extends cj {
    eG(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
