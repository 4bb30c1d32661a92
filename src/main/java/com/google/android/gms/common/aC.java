/*
 * Builds a once, holding an aD then an aE made from i.a bytes.
 */
package com.google.android.gms.common;

final class aC {
    static final i[] a;

    static {
        a = new i[]{new aD(i.a("")), new aE(i.a(""))};
    }
}
