package com.google.android.gms.common;

final class dZ extends cj {
    dZ(byte[] seedHex) {
        super(seedHex);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
