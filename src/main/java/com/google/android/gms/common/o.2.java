/*
 * Holds static array a, built once: a p and a q.
 */
package com.google.android.gms.common;

final class o {
    static final i[] a;

    static {
        a = new i[]{new p(i.a("")), new q(i.a(""))};
    }
}
