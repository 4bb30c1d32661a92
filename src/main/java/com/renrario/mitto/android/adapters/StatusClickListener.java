/*
 * Tapping a status row posts that row's text again through ProfileFragment.postStatus with the
 * flag set to true; position indexes the adapter's items.
 */
package com.renrario.mitto.android.adapters;

import android.view.View;

import com.renrario.mitto.android.activities.ProfileFragment;

final class StatusClickListener implements View.OnClickListener {
	
	private StatusListAdapter adapter;
	private int position;
	
	StatusClickListener(StatusListAdapter statusListAdapter, int pos) {
		adapter = statusListAdapter;
		position = pos;
	}
	
	@Override
	public final void onClick(View v) {
		ProfileFragment.postStatus((String) adapter.items.get(position), true);

	}

}
