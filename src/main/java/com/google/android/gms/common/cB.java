/*
 * Holds one static final two-element array of i, made of a cC and a cD, each built from an i.a
 * result.
 */
package com.google.android.gms.common;

final class cB {

    final static i[] a = new i[]{
            new cC(i.a("")),
            new cD(i.a(""))
        };

}
