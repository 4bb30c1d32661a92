/*
 * Fills a, once at class initialization, with a B then a C, each built from i.a bytes.
 */
package com.google.android.gms.common;

final class A {
    static final i[] a;

    static {
        a = new i[]{new B(i.a("")), new C(i.a(""))};
    }
}
