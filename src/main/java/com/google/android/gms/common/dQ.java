/*
 * Holds one static, package-visible array of i with a single dR element.
 */
package com.google.android.gms.common;

final class dQ {
  static final i[] a = new i[] { new dR(i.a("")) };
}
