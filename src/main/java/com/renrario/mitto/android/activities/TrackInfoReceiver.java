/*
 * Broadcast receiver that builds "<track> from album <album> by <artist>" from the intent's string
 * extras, stores it in the shared AppState.currentSong and logs it. A missing extra appears as
 * "null" in the text.
 */
package com.renrario.mitto.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;

final class TrackInfoReceiver extends BroadcastReceiver {
	TrackInfoReceiver(Chat chat) {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String artist = intent.getStringExtra("artist");
		String album = intent.getStringExtra("album");
		String track = intent.getStringExtra("track");
		AppState.currentSong = track + " from album "
				+ album + " by " + artist;
		AppUtils.log(AppState.currentSong);
	}
}
