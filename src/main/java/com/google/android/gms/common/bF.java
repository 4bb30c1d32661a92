/*
 * Holds a static two-element i array of bG and bH, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class bF {
    static final i[] a;
    static {
        a = new i[]{new bG(i.a("")), new bH(i.a(""))};
    }

}
