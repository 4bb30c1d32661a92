/*
 * Holds a shared two-element i array of one T and one U, each built from i.a.
 */
package com.google.android.gms.common;

final class S {
	static final i[] a = new i[]{
		new T(i.a("")),
		new U(i.a(""))
	};
}
