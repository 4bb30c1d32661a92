/*
 * Holds static array a, built once, holding a single n.
 */
package com.google.android.gms.common;

final class m {
    static final i[] a;

    static {
        a = new i[]{new n(i.a(""))};
    }
}
