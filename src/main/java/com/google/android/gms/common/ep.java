/*
 * Holds a two-element static i array, built once at class initialization, with an eq instance
 * first and an er instance second.
 */
package com.google.android.gms.common;

final class ep {
    static final i[] a = {new eq(i.a("")),new er( i.a(""))};
}
