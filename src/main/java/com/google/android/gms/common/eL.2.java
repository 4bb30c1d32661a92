/*
 * Fills a once with an eM then an eN, each built from i.a bytes.
 */
package com.google.android.gms.common;

final class eL {
    static final i[] a;

    static {
        a = new i[]{new eM(i.a("")), new eN(i.a(""))};
    }
}
