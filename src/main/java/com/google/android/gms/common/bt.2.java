/*
 * Sets a, once at class initialization, to a bu then a bv from i.a bytes.
 */
package com.google.android.gms.common;

final class bt {
    static final i[] a;

    static {
        a = new i[]{new bu(i.a("")), new bv(i.a(""))};
    }
}
