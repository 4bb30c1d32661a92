/*
 * Holds a shared static two-element i array, built once from a dO and a dP instance, each
 * constructed from an i.a result.
 */
package com.google.android.gms.common;

final class dN {
    static final i[] a = new i[]{new dO(i.a("")), new dP(i.a(""))};
}
