/*
 * Initializes a with an ao then an ap, each built from i.a bytes.
 */
package com.google.android.gms.common;

final class an {
    static final i[] a;

    static {
        a = new i[]{new ao(i.a("")), new ap(i.a(""))};
    }
}
