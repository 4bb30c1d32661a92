/*
 * Holds a two-element array of one K and one L, built once at class initialization.
 */
package com.google.android.gms.common;

final class J {
    static final i[] a;

    static {
        a = new i[]{new K(i.a("")), new L(i.a(""))};
    }
}
