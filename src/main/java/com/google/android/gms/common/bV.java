/*
 * Passes its constructor bytes unchanged to cj and overrides b() to supply a second byte array; bU
 * stores it as an i, so cj is a subtype of i.
 */
package com.google.android.gms.common;

final class bV extends cj {
  bV(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
