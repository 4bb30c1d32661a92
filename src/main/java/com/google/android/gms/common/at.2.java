/*
 * Builds a at class initialization from an au and an av, in that order.
 */
package com.google.android.gms.common;

final class at {
    static final i[] a;

    static {
        a = new i[]{new au(i.a("")), new av(i.a(""))};
    }
}
