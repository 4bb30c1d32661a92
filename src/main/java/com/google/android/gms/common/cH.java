/*
 * Holds one static final array of i with a single element, a cI built from an i.a result.
 */
package com.google.android.gms.common;

final class cH {
    final static i[] a = new i[] {
            new cI(i.a(""))
    };
}
