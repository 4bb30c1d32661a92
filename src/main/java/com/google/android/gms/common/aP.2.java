/*
 * Initializes a to an aQ then an aR, each built from i.a bytes.
 */
package com.google.android.gms.common;

final class aP {
    static final i[] a;

    static {
        a = new i[]{new aQ(i.a("")), new aR(i.a(""))};
    }
}
