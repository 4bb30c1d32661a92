/*
 * Holds static array a, built once: a v and a w.
 */
package com.google.android.gms.common;

final class u {
    static final i[] a;

    static {
        a = new i[]{new v(i.a("")), new w(i.a(""))};
    }
}
