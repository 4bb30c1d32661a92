/*
 * Base for certificate hash values: equality compares the bytes returned by a(), while hashCode
 * returns a value computed once in the constructor from the bytes passed in.
 */
package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.renrario.mitto.android.MessageUtils;

abstract class i {
    private int hash;

    protected i(byte[] certData) {
        MessageUtils.checkArgument(certData.length == 25, "cert hash data has incorrect length");
        this.hash = Arrays.hashCode(certData);
    }

    /**
     * ISO-8859-1 maps each char from 0 to 255 to one byte, and Java requires every runtime to
     * support it.
     */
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
        return obj instanceof i && Arrays.equals(a(), ((i) obj).a());
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
