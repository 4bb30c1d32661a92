/*
 * Two-element i array of ef and eg instances, built once when the class initializes.
 */
package com.google.android.gms.common;

final class ee {
    static final i[] a = new i[]{new ef(i.a("")), new eg(i.a(""))};
}
