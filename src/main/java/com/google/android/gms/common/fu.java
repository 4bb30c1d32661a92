/*
 * Holds static array a, built once: an fv and an fw.
 */
package com.google.android.gms.common;

final class fu {
    static final i[] a;

    static {
        a = new i[]{new fv(i.a("")), new fw(i.a(""))};
    }
}
