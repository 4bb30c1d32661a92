/*
 * Two-element i array pairing the ei and ej subclasses of cj, built once when the class
 * initializes.
 */
package com.google.android.gms.common;

final class eh {
    static final i[] a = new i[]{new ei(i.a("")), new ej(i.a(""))};
}
