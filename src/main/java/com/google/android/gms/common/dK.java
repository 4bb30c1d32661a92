/*
 * Holds a shared static two-element i array, built once from a dL and a dM instance, each
 * constructed from an i.a result.
 */
package com.google.android.gms.common;

final class dK {
    static final i[] a = new i[]{new dL(i.a("")), new dM(i.a(""))};
}
