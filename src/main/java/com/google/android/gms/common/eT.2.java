/*
 * Sets a once to an eU then an eV, each given i.a bytes.
 */
package com.google.android.gms.common;

final class eT {
    static final i[] a;

    static {
        a = new i[]{new eU(i.a("")), new eV(i.a(""))};
    }
}
