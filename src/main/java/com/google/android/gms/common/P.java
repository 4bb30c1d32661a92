/*
 * Holds a two-element array of Q and R instances, built once at class initialization.
 */
package com.google.android.gms.common;

final class P {
    static final i[] a;

    static {
        a = new i[]{new Q(i.a("")), new R(i.a(""))};
    }
}
