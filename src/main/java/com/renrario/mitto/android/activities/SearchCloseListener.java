/*
 * When the search view closes, clears the chats fragment's search results by giving its adapter
 * null. It returns false so the SearchView still runs its default close handling.
 */
package com.renrario.mitto.android.activities;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

	SearchCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	private MainActivity activity;

	@Override
	public final boolean onClose() {
		activity.chatsFragment.adapter.setResults(null);
		return false;
	}
}
