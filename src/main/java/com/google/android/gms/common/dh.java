/*
 * Holds one shared two-element i array, built at class initialization: a di at index 0 and a dj at
 * index 1, each constructed from bytes returned by i.a.
 */
package com.google.android.gms.common;

final class dh {
    static final i[] a = new i[]{
            new di(
                    i.a(
                            ""
                    )
            ),
            new dj(
                    i.a(
                            ""
                    )
            )
    };
}
