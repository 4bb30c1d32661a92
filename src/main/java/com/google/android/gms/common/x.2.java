/*
 * Holds static array a, built once: a y and a z.
 */
package com.google.android.gms.common;

final class x {
    static final i[] a;

    static {
        a = new i[]{new y(i.a("")), new z(i.a(""))};
    }
}
