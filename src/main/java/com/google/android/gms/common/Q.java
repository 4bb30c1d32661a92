/*
 * Passes its byte array to cj, and b returns whatever i.a yields for a fixed literal.
 */
package com.google.android.gms.common;

final class Q extends cj {
	Q(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] b() {
		return i.a("");
	}
}
