/*
 * Holds a static two-element i array of bM and bN, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class bL {
    static final i[] a;
    static {
        a = new i[]{new bM(i.a("")), new bN(i.a(""))};
    }

}
