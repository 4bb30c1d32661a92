/*
 * Builds a at class initialization from an af followed by an ag.
 */
package com.google.android.gms.common;

final class ae {
    static final i[] a;

    static {
        a = new i[]{new af(i.a("")), new ag(i.a(""))};
    }
}
