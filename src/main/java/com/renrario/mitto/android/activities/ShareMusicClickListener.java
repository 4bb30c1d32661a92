package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import com.renrario.mitto.android.AppState;

/**
 * Sends the song in AppState.currentSong as a shared-music message.
 */
final class ShareMusicClickListener implements DialogInterface.OnClickListener {
    private Chat chat;

    ShareMusicClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = "|SHARED_MUSIC|=" + AppState.currentSong;
        // An empty id means nothing is playing; currentSong must not be null here.
        if (AppState.currentSong.length() > 0) {
            chat.sendMessage(id, false, null);
        } else {
            Snackbar.make(chat.findViewById(android.R.id.content), "You are not listening to anyhing!", Snackbar.LENGTH_SHORT).show();
        }
    }
}
