/*
 * Holds a package-visible static array of i with two entries, an ev and an ew, each built from
 * i.a("").
 */
package com.google.android.gms.common;

final class eu {
    static final i[] a = {
        new ev(i.a("")),
        new ew(i.a(""))
    };
}
