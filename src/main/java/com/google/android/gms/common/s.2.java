/*
 * Hands its byte array to the superclass; b returns whatever i.a yields.
 */
package com.google.android.gms.common;

final class s extends cj{

  s(byte[] data) {
    super(data);
  }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
