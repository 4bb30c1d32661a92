package com.google.android.gms.common;

final class dX extends cj {
    dX(byte[] seedHex) {
        super(seedHex);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
