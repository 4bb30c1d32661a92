/*
 * Holds one static array of three i entries, built from db, dc and dd instances.
 */
package com.google.android.gms.common;

final class da {
    static final i[] a = new i[]{new db(i.a("")), new dc(i.a("")), new dd(i.a(""))};
}
