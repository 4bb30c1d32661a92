package com.google.android.gms.common;

/**
 * Holds a fixed static array of two i values, a bS and a bT, each built from i.a output.
 */
final class bR {
    static final i[] a;

    static {
        a = new i[]{
                new bS(i.a("")),
                new bT(i.a(""))
        };
    }
}
