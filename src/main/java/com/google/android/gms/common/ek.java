/*
 * Two-element i array of el and em instances, built once when the class initializes.
 */
package com.google.android.gms.common;

final class ek {
    static final i[] a = new i[]{new el(i.a("")), new em(i.a(""))};
}
