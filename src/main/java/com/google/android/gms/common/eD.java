/*
 * Builds a four-element array a at class initialization: eE, eF, eG, eH, in order.
 */
package com.google.android.gms.common;

final class eD {
    static final i[] a;

    static {
        a = new i[]{new eE(i.a("")), new eF(i.a("")), new eG(i.a("")), new eH(i.a(""))};
    }
}
