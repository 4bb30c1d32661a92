package com.google.android.gms.common;

final class em extends cj {
    em(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        String hex = "";
        return i.a(hex);
    }
}
