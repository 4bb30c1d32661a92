/*
 * Holds a fixed static array of two i values, a bP and a bQ, each built from i.a output.
 */
package com.google.android.gms.common;

final class bO {
    static final i[] a;

    static {
        a = new i[]{new bP(i.a("")), new bQ(i.a(""))};
    }
}
