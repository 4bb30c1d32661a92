package com.google.android.gms.common;

final class R extends cj {
	R(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] b() {
		return i.a("");
	}
}
