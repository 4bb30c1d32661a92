/*
 * Holds a shared two-entry i array, built once at class initialization.
 */
package com.google.android.gms.common;

final class cg
{
  static final i[] a = { 
    new ch(i.a("")), 
    new ci(i.a("")) };
}
