package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import com.renrario.mitto.android.AppState;

/**
 * Sends the id in AppState.currentChatId as a shared-music message.
 */
final class ShareMusicClickListener implements DialogInterface.OnClickListener {
    private Chat chat;

    ShareMusicClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = "|SHARED_MUSIC|=" + AppState.currentChatId;
        // An empty id means nothing is playing; currentChatId must not be null here.
        if (AppState.currentChatId.length() > 0) {
            chat.sendMessage(id, false, null);
        } else {
            Snackbar.make(chat.findViewById(android.R.id.content), "You are not listening to anyhing!", Snackbar.LENGTH_SHORT).show();
        }
    }
}
