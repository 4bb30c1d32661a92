/*
 * Sets a at class initialization to an ey then an ez.
 */
package com.google.android.gms.common;

final class ex {
    static final i[] a;

    static {
        a = new i[]{new ey(i.a("")), new ez(i.a(""))};
    }
}
