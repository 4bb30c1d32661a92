/*
 * Passes its byte array up to the superclass; b returns i.a's result.
 */
package com.google.android.gms.common;

final class t extends cj{

  t(byte[] data) {
    super(data);
  }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
