/*
 * Holds one package-visible static array of i whose single entry is an et built from i.a("").
 */
package com.google.android.gms.common;

final class es {
    /**
     * Storing et here requires et, through cj, to be assignable to i.
     */
    static final i[] a = {
        new et(i.a(""))
    };
}
