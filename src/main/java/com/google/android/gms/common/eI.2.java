/*
 * Sets a, once at class initialization, to an eJ then an eK.
 */
package com.google.android.gms.common;

final class eI {
    static final i[] a;

    static {
        a = new i[]{new eJ(i.a("")), new eK(i.a(""))};
    }
}
