/*
 * Holds a static two-element i array of aA and aB, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class az {
    static final i[] a;
    static {
        a = new i[]{new aA(i.a("")), new aB(i.a(""))};
    }

}
