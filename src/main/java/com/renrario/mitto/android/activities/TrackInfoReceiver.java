package com.renrario.mitto.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.d;

import com.renrario.mitto.android.AppState;

final class TrackInfoReceiver extends BroadcastReceiver {
	TrackInfoReceiver(Chat chat) {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String artist = intent.getStringExtra("artist");
		String album = intent.getStringExtra("album");
		String track = intent.getStringExtra("track");
		AppState.currentChatId = track + " from album "
				+ album + " by " + artist;
		d.b(AppState.currentChatId);
	}
}
