package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class i {
    private int a_3;

    protected i(byte[] certData) {
        com.renrario.mitto.android.MessageUtils.checkArgument(certData.length == 25, "cert hash data has incorrect length");
        this.a_3 = Arrays.hashCode(certData);
    }

    protected static byte[] a(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    abstract byte[] a();

    @Override
    public boolean equals(Object obj) {
        return (obj != null && (obj instanceof i)) && Arrays.equals(a(), ((i) obj).a());
    }

    @Override
    public int hashCode() {
        return this.a_3;
    }
}
