/*
 * Holds a shared two-element i array of one W and one X, each built from i.a.
 */
package com.google.android.gms.common;

final class V {
	static final i[] a = new i[]{
		new W(i.a("")),
		new X(i.a(""))
	};
}
