/*
 * Fills a once with a cF then a cG, each built from i.a bytes.
 */
package com.google.android.gms.common;

final class cE {
    static final i[] a;

    static {
        a = new i[]{new cF(i.a("")), new cG(i.a(""))};
    }
}
