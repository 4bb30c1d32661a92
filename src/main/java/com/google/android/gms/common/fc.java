/*
 * Holds a package-visible static array of i with two entries, an fd and an fe, each built from
 * i.a("").
 */
package com.google.android.gms.common;

final class fc {
    static final i[] a = {
        new fd(i.a("")),
        new fe(i.a(""))
    };
}
