/*
 * Forwards its constructor bytes to cj and answers b() with the byte array from i.a.
 */
package com.google.android.gms.common;

final class do_ extends cj {
    do_(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
