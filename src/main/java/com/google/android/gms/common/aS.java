/*
 * Builds a at class initialization with an aT followed by an aU.
 */
package com.google.android.gms.common;

final class aS {
    static final i[] a;

    static {
        a = new i[]{new aT(i.a("")), new aU(i.a(""))};
    }
}
