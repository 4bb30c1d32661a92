/*
 * Holds a static one-element i array containing a dr instance, built when the class is
 * initialised.
 */
package com.google.android.gms.common;

final class dq {
    static final i[] a = {
        new dr(i.a(""))
    };
}
