/*
 * Fills a once with an aW then an aX, each given bytes from i.a.
 */
package com.google.android.gms.common;

final class aV {
    static final i[] a;

    static {
        a = new i[]{new aW(i.a("")), new aX(i.a(""))};
    }
}
