/*
 * Fills a at class initialization with an eX followed by an eY.
 */
package com.google.android.gms.common;

final class eW {
    static final i[] a;

    static {
        a = new i[]{new eX(i.a("")), new eY(i.a(""))};
    }
}
