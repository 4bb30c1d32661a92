/*
 * Initializes a once with an fa then an fb, both built from i.a bytes.
 */
package com.google.android.gms.common;

final class eZ {
    static final i[] a;

    static {
        a = new i[]{new fa(i.a("")), new fb(i.a(""))};
    }
}
