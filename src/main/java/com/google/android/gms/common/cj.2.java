package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class cj extends i {
  private static final WeakReference b = new WeakReference(null);
  private WeakReference a = b;

  cj(byte[] certBytes) {
    super(certBytes);
  }

  // Lazily computes the bytes and keeps them only weakly, recomputing after collection.
  @Override
  final byte[] a() {
    synchronized (this) {
      byte[] bytes = (byte[])this.a.get();
      if (bytes == null) {
        bytes = b();
        this.a = new WeakReference(bytes);
      }
      return bytes;
    }
  }

  protected abstract byte[] b();
}
