/*
 * Holds a fixed two-element i array, a cY followed by a cZ.
 */
package com.google.android.gms.common;

final class cX {
    static final i[] a = new i[]{new cY(i.a("")), new cZ(i.a(""))};
}
