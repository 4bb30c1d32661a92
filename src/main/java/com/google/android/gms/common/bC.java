/*
 * Holds a static two-element i array of bD and bE, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class bC {
    static final i[] a;
    static {
        a = new i[]{new bD(i.a("")), new bE(i.a(""))};
    }

}
