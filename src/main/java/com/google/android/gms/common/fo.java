/*
 * Static two-entry i array built from fp and fq at class initialization.
 */
package com.google.android.gms.common;

final class fo {
    static final i[] a = new i[]{new fp(i.a("")), new fq(i.a(""))};
}
