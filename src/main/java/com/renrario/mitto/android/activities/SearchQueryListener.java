/*
 * Routes search-view text to the main activity's message search. Every non-empty text change
 * triggers a search, while submitting an empty query clears the chats results instead.
 */
package com.renrario.mitto.android.activities;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

	SearchQueryListener(MainActivity activity) {
		this.activity = activity;
	}

	private MainActivity activity;

	@Override
	public final boolean onQueryTextChange(String newText) {
		if (newText.length() > 0) {
			activity.searchMessages(newText);
		}
		// Returning true marks each event as handled, so the SearchView takes no default action of
		// its own.
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		if (query.length() <= 0) {
			activity.chatsFragment.adapter.setResults(null);
		} else {
			activity.searchMessages(query);
		}
		return true;
	}
}
