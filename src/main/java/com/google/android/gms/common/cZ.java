/*
 * Supplies the bytes that cj's a() fetches on demand and keeps only weakly.
 */
package com.google.android.gms.common;

final class cZ extends cj {
  cZ(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
