/*
 * Holds one shared two-element i array, built at class initialization: a dl at index 0 and a dm at
 * index 1, each constructed from bytes returned by i.a.
 */
package com.google.android.gms.common;

final class dk {
    static final i[] a = new i[]{
            new dl(
                    i.a(
                            ""
                    )
            ),
            new dm(
                    i.a(
                            ""
                    )
            )
    };
}
