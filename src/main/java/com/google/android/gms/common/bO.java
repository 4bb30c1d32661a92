package com.google.android.gms.common;

final class bO {
    static final i[] a;

    static {
        byte[] signatureBytesZero = i.a("");
        byte[] signatureBytesOne = i.a("");
        a = new i[]{new bP(signatureBytesZero), new bQ(signatureBytesOne)};
    }
}
