package com.google.android.gms.common;

final class fq extends cj {
    fq(byte[] seed) { super(seed); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
