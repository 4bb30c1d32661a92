/*
 * Initializes a as a one-element array holding a single eP.
 */
package com.google.android.gms.common;

final class eO {
    static final i[] a;

    static {
        a = new i[]{new eP(i.a(""))};
    }
}
