/*
 * Forwards its byte array to the superclass; b returns what i.a produces.
 */
package com.google.android.gms.common;

final class y extends cj{

  y(byte[] data) {
    super(data);
  }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
