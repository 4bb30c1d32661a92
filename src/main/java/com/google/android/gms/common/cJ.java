/*
 * Holds one static final two-element array of i, made of a cK and a cL, each built from an i.a
 * result.
 */
package com.google.android.gms.common;

final class cJ {
    final static i[] a = new i[] {
            new cK(i.a("")),
            new cL(i.a(""))
        };
}
