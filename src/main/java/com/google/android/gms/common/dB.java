/*
 * Sets a once to a dC then a dD, both built from i.a bytes.
 */
package com.google.android.gms.common;

final class dB {
    static final i[] a;

    static {
        a = new i[]{new dC(i.a("")), new dD(i.a(""))};
    }
}
