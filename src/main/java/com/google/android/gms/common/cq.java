/*
 * Holds a static one-element i array with a single cr built from i.a, created once at class
 * initialization.
 */
package com.google.android.gms.common;

final class cq {
    static final i[] a = new i[]{new cr(i.a(""))};
}
