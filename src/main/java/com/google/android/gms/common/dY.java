/*
 * Holds one static array of two i entries, built from a dZ and an ea instance.
 */
package com.google.android.gms.common;

final class dY {
    static final i[] a = new i[]{new dZ(i.a("")), new ea(i.a(""))};
}
