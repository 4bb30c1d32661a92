/*
 * Holds a one-element static i array, built once at class initialization from an eo instance.
 */
package com.google.android.gms.common;

final class en {
    static final i[] a = {new eo(i.a(""))};
}
