/*
 * Holds a static two-element i array, a co then a cp, each built from i.a and created once at
 * class initialization.
 */
package com.google.android.gms.common;

final class cn {
    static final i[] a = {
            new co(i.a("")),
            new cp(i.a(""))};
}
