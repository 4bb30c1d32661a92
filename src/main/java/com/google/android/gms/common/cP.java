/*
 * Holds a static two-entry i array, one cQ and one cR, created once during class initialization.
 */
package com.google.android.gms.common;

final class cP {
    static final i[] a = new i[]{
            new cQ(i.a("")),
            new cR(i.a(""))
    };
}
