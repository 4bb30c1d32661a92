/*
 * Static two-entry i array built from fj and fk at class initialization.
 */
package com.google.android.gms.common;

final class fi {
    static final i[] a = new i[]{new fj(i.a("")), new fk(i.a(""))};
}
