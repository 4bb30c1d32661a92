/*
 * Static two-entry i array built from fg and fh at class initialization.
 */
package com.google.android.gms.common;

final class ff {
    static final i[] a = new i[]{new fg(i.a("")), new fh(i.a(""))};
}
