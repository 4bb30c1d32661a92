package com.google.android.gms.common;

final class el extends cj {
    el(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        String hex = "";
        return i.a(hex);
    }
}
