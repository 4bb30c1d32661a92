/*
 * Builds a at class initialization from an eR then an eS.
 */
package com.google.android.gms.common;

final class eQ {
    static final i[] a;

    static {
        a = new i[]{new eR(i.a("")), new eS(i.a(""))};
    }
}
