package com.google.android.gms.common;

final class G {
    static final i[] a;

    static {
        a = new i[]{new H(i.a("")), new I(i.a(""))};
    }
}
