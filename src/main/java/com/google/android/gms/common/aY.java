/*
 * Sets a at class initialization to an aZ then a ba, built from i.a bytes.
 */
package com.google.android.gms.common;

final class aY {
    static final i[] a;

    static {
        a = new i[]{new aZ(i.a("")), new ba(i.a(""))};
    }
}
