/*
 * Initializes a with a cw then a cx, each constructed from i.a bytes.
 */
package com.google.android.gms.common;

final class cv {
    static final i[] a;

    static {
        a = new i[]{new cw(i.a("")), new cx(i.a(""))};
    }
}
