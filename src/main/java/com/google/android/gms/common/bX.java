/*
 * Builds a two-element array of i once, when the class is initialized, from a bY and a bZ
 * instance.
 */
package com.google.android.gms.common;

final class bX {
  static final i[] a = {
    new bY(i.a("")),
    new bZ(i.a(""))
  };
}
