/*
 * Builds a at class initialization from a cz followed by a cA.
 */
package com.google.android.gms.common;

final class cy {
    static final i[] a;

    static {
        a = new i[]{new cz(i.a("")), new cA(i.a(""))};
    }
}
