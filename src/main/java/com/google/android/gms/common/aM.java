/*
 * Fills a once with an aN then an aO, each constructed from i.a output.
 */
package com.google.android.gms.common;

final class aM {
    static final i[] a;

    static {
        a = new i[]{new aN(i.a("")), new aO(i.a(""))};
    }
}
