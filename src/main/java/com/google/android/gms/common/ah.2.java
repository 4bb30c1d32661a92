/*
 * Fills a once with an ai then an aj, both taking i.a bytes.
 */
package com.google.android.gms.common;

final class ah {
    static final i[] a;

    static {
        a = new i[]{new ai(i.a("")), new aj(i.a(""))};
    }
}
