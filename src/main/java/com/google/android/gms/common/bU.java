/*
 * Builds a two-element array of i once, when the class is initialized, from a bV and a bW
 * instance.
 */
package com.google.android.gms.common;

final class bU {
  static final i[] a = {
    new bV(i.a("")),
    new bW(i.a(""))
  };
}
