/*
 * Supplies the bytes that cj's a() computes lazily, caching the result under a weak reference.
 */
package com.google.android.gms.common;

final class cc extends cj {
  cc(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
