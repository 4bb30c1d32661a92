/*
 * Sets a, once at class initialization, to an aK then an aL, each given i.a bytes.
 */
package com.google.android.gms.common;

final class aJ {
    static final i[] a;

    static {
        a = new i[]{new aK(i.a("")), new aL(i.a(""))};
    }
}
