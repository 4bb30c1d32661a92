/*
 * Holds a static two-element i array of dt and du instances, each built from i.a bytes; since both
 * extend cj, a cj is assignable to i.
 */
package com.google.android.gms.common;

final class ds {
    static final i[] a = {
        new dt(i.a("")),
        new du(i.a(""))
    };
}
