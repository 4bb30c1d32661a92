/*
 * Builds a two-element array of i once, when the class is initialized, from a bl and a bm
 * instance.
 */
package com.google.android.gms.common;

final class bk {
  static final i[] a = {
    new bl(i.a("")),
    new bm(i.a(""))
  };
}
