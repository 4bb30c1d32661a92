/*
 * Holds a static two-element i array of eB and eC instances, each built from bytes returned by
 * i.a.
 */
package com.google.android.gms.common;

final class eA {
    static final i[] a = {
        new eB(i.a("")),
        new eC(i.a(""))
    };
}
