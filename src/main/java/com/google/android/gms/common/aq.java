package com.google.android.gms.common;

final class aq {
    static final i[] a = new i[]{new ar(com.google.android.gms.common.i.a("")), new as(com.google.android.gms.common.i.a(""))};
}
