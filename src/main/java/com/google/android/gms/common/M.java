/*
 * Holds a two-element array of N and O instances, built once at class initialization.
 */
package com.google.android.gms.common;

final class M {
    static final i[] a;

    static {
        a = new i[]{new N(i.a("")), new O(i.a(""))};
    }
}
