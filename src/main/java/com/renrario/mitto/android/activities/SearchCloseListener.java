package com.renrario.mitto.android.activities;

import android.support.v7.widget.SearchView$OnCloseListener;

final class SearchCloseListener implements SearchView$OnCloseListener {

	SearchCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	private MainActivity activity;

	@Override
	public final boolean onClose() {
		activity.contactsFragment.adapter.setSearchResults(null);
		return false;
	}
}
