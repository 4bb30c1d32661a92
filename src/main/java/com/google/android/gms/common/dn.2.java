/*
 * Holds one shared static array of two entries, a do_ then a dp, each built from i.a.
 */
package com.google.android.gms.common;

final class dn {
    static final i[] a = {new do_(i.a("")), new dp(i.a(""))};
}
