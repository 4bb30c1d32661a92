/*
 * Holds a static two-element i array of ax and ay, each built from i.a, filled once at class
 * initialization.
 */
package com.google.android.gms.common;

final class aw {
    static final i[] a;
    static {
        a = new i[]{new ax(i.a("")), new ay(i.a(""))};
    }

}
