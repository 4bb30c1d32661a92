/*
 * Holds a static two-entry i array, one cV and one cW, created once during class initialization.
 */
package com.google.android.gms.common;

final class cU {
    static final i[] a = new i[]{
            new cV(i.a("")),
            new cW(i.a(""))
    };
}
