/*
 * Provides b(), which cj's a() calls again whenever its weakly held copy is collected.
 */
package com.google.android.gms.common;

final class cb extends cj {
  cb(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return i.a("");
  }
}
