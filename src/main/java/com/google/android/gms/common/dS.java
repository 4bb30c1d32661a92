/*
 * Holds one static array of two i entries, a dT then a dU.
 */
package com.google.android.gms.common;

final class dS {
  static final i[] a = { new dT(i.a("")),
          new dU(i.a("")) };
}
