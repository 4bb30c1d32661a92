/*
 * Passes the name given at construction to the chat's onRecordingFinished for any dialog button,
 * whatever its index.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class StringActionClickListener implements DialogInterface.OnClickListener {
    private Chat chat;
    private String name;

    StringActionClickListener(Chat chat, String name) {
        this.chat = chat;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        chat.onRecordingFinished(name);
    }
}
