/*
 * Holds one static final two-element array of i, made of a bA and a bB, each built from an i.a
 * result.
 */
package com.google.android.gms.common;

final class bz {
    final static i[] a = new i[] {
            new bA(i.a("")),
            new bB(i.a(""))
        };
}
