/*
 * Passes its constructor bytes to cj and overrides b() with i.a's result.
 */
package com.google.android.gms.common;

final class fn extends cj {
    fn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
