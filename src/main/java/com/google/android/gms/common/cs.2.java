/*
 * Holds a static two-element i array, a ct then a cu, each built from i.a and created once at
 * class initialization.
 */
package com.google.android.gms.common;

final class cs {
    static final i[] a = new i[]{
            new ct(i.a("")),
            new cu(i.a(""))};
}
