/*
 * Holds a static one-entry i array containing a cT, created once during class initialization.
 */
package com.google.android.gms.common;

final class cS {
    static final i[] a = new i[]{
            new cT(i.a(""))
    };
}
