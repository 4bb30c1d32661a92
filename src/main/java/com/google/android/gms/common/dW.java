package com.google.android.gms.common;

final class dW extends cj {
    dW(byte[] seedHex) {
        super(seedHex);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
