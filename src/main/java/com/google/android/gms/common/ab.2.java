/*
 * Initializes a once with an ac then an ad, each constructed from i.a bytes.
 */
package com.google.android.gms.common;

final class ab {
    static final i[] a;

    static {
        a = new i[]{new ac(i.a("")), new ad(i.a(""))};
    }
}
