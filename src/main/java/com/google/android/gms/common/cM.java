/*
 * Holds a static two-entry i array, one cN and one cO, created once during class initialization.
 */
package com.google.android.gms.common;

final class cM {
    static final i[] a = new i[]{
            new cN(i.a("")),
            new cO(i.a(""))
    };
}
