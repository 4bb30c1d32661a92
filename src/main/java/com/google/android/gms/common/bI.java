/*
 * Holds a static two-element i array of bJ and bK, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class bI {
    static final i[] a;
    static {
        a = new i[]{new bJ(i.a("")), new bK(i.a(""))};
    }

}
