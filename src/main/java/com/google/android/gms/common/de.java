/*
 * Holds one shared two-element i array, built at class initialization: a df at index 0 and a dg at
 * index 1, each constructed from bytes returned by i.a.
 */
package com.google.android.gms.common;

final class de {
    static final i[] a = new i[]{
            new df(
                    i.a(
                            ""
                    )
            ),
            new dg(
                    i.a(
                            ""
                    )
            )
    };
}
