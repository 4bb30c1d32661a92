/*
 * Holds one static array, created when the class is initialized, with exactly two entries: an ar
 * and an as, each constructed from i.a bytes.
 */
package com.google.android.gms.common;

final class aq {
    static final i[] a = new i[]{new ar(i.a("")), new as(i.a(""))};
}
