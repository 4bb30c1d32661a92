/*
 * Extends cj, passing the constructor's bytes straight to the superclass and supplying its own
 * byte array from b.
 */
package com.google.android.gms.common;

final class dP extends cj {
  dP(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
