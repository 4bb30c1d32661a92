/*
 * Extends cj, forwarding its bytes to super and overriding b, in the same way as dU.
 */
package com.google.android.gms.common;

final class dT extends cj {
  dT(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
