/*
 * Subclass of cj that passes its constructor bytes unchanged to cj and overrides b to return the
 * value of i.a on an empty string.
 */
package com.google.android.gms.common;

final class bu extends cj {
    bu(byte[] givenBytes) {
        super(givenBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
