/*
 * Static two-entry i array pairing the cj subclasses fm and fn.
 */
package com.google.android.gms.common;

final class fl {
    static final i[] a = new i[]{new fm(i.a("")), new fn(i.a(""))};
}
