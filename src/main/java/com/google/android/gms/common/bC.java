package com.google.android.gms.common;

final class bC {
    static final i[] a;
    static {
        i[] entries = new i[]{new bD(i.a("")), new bE(i.a(""))};
        a = entries;
    }

}
