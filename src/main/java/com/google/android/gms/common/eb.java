/*
 * Two-element i array of ec and ed instances, built once when the class initializes.
 */
package com.google.android.gms.common;

final class eb {
    static final i[] a = new i[]{new ec(i.a("")), new ed(i.a(""))};
}
