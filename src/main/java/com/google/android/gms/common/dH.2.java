/*
 * Initializes a with a dI then a dJ, each given bytes from i.a.
 */
package com.google.android.gms.common;

final class dH {
    static final i[] a;

    static {
        a = new i[]{new dI(i.a("")), new dJ(i.a(""))};
    }
}
