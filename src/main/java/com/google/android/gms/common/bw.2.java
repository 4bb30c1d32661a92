/*
 * Holds one static final two-element array of i, made of a bx and a by, each built from an i.a
 * result.
 */
package com.google.android.gms.common;

final class bw {
    final static i[] a = new i[] {
            new bx(i.a("")),
            new by(i.a(""))
        };
}
