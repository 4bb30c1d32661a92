/*
 * Holds a shared two-entry i array of a cb and a cc, built once at class initialization.
 */
package com.google.android.gms.common;

final class ca
{
  static final i[] a = { 
    new cb(i.a("")), 
    new cc(i.a("")) };
}
