/*
 * Holds a static two-element i array of dw and dx instances, each built from bytes returned by
 * i.a.
 */
package com.google.android.gms.common;

final class dv {
    static final i[] a = {
        new dw(i.a("")),
        new dx(i.a(""))
    };
}
