/*
 * Holds a shared two-entry i array, created once when ck is initialized.
 */
package com.google.android.gms.common;

final class ck
{
  static final i[] a = { 
    new cl(i.a("")), 
    new cm(i.a("")) };
}
