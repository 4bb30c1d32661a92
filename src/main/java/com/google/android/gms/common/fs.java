package com.google.android.gms.common;

final class fs extends cj {
    fs(byte[] seed) { super(seed); }
    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
