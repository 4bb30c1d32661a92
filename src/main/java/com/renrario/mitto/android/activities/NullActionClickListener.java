package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

/**
 * Forwards null as the choice, so onRecordingFinished must accept null.
 */
final class NullActionClickListener implements DialogInterface.OnClickListener {

    private Chat chat;

    NullActionClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        chat.onRecordingFinished(null);
    }
}
