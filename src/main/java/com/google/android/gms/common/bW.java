/*
 * Passes its constructor bytes unchanged to cj and overrides b() to supply a second byte array,
 * following the same shape as bV.
 */
package com.google.android.gms.common;

final class bW extends cj {
  bW(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
