/*
 * Sets a, once at class initialization, to an E then an F, each constructed from i.a bytes.
 */
package com.google.android.gms.common;

final class D {
    static final i[] a;

    static {
        a = new i[]{new E(i.a("")), new F(i.a(""))};
    }
}
