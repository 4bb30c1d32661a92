/*
 * Builds a three-element array a at class initialization: aG, aH, aI, in that order.
 */
package com.google.android.gms.common;

final class aF {
    static final i[] a;

    static {
        a = new i[]{new aG(i.a("")), new aH(i.a("")), new aI(i.a(""))};
    }
}
