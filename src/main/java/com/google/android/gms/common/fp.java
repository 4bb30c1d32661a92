package com.google.android.gms.common;

final class fp extends cj {
    fp(byte[] seed) { super(seed); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
