/*
 * Holds static array a, built once: an s and a t.
 */
package com.google.android.gms.common;

final class r {
    static final i[] a;

    static {
        a = new i[]{new s(i.a("")), new t(i.a(""))};
    }
}
