/*
 * Holds one static array of two i entries, a dW then a dX.
 */
package com.google.android.gms.common;

final class dV {
  static final i[] a = { new dW(i.a("")),
          new dX(i.a("")) };
}
