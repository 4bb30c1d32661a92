/*
 * Holds a shared two-entry i array, created once when cd is initialized.
 */
package com.google.android.gms.common;

final class cd
{
  static final i[] a = { 
    new ce(i.a("")), 
    new cf(i.a("")) };
}
