/*
 * Builds a once from a dz followed by a dA, each taking i.a bytes.
 */
package com.google.android.gms.common;

final class dy {
    static final i[] a;

    static {
        a = new i[]{new dz(i.a("")), new dA(i.a(""))};
    }
}
