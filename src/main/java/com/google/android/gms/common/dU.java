/*
 * Extends cj, forwarding its bytes to super and overriding b, in the same way as dT.
 */
package com.google.android.gms.common;

final class dU extends cj {
  dU(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
