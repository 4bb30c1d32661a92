/*
 * Holds static array a, built once: a k and an l.
 */
package com.google.android.gms.common;

final class j {
    static final i[] a;

    static {
        a = new i[]{new k(i.a("")), new l(i.a(""))};
    }
}
