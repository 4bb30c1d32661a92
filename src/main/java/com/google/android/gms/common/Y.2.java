/*
 * Populates a at class initialization with a Z then an aa, both taking i.a bytes.
 */
package com.google.android.gms.common;

final class Y {
    static final i[] a;

    static {
        a = new i[]{new Z(i.a("")), new aa(i.a(""))};
    }
}
