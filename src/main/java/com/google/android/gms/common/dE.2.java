/*
 * Fills a at class initialization with a dF then a dG.
 */
package com.google.android.gms.common;

final class dE {
    static final i[] a;

    static {
        a = new i[]{new dF(i.a("")), new dG(i.a(""))};
    }
}
