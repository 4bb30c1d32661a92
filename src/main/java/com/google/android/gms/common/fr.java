/*
 * Holds one static array a, built once at class load from an fs and an ft instance.
 */
package com.google.android.gms.common;

final class fr {
    static final i[] a = {
        new fs(i.a("")),
        new ft(i.a(""))
    };
}
