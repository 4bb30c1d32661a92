/*
 * Routes a two-option dialog choice: index 0 takes a photo, index 1 picks media, and any other
 * index does nothing.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

    private Chat chat;

    ChoiceClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Set for every choice, even one that matches neither branch.
        Chat.mistEnabled = "YES";

        if (which == 0) {
            chat.takePhoto();
        } else if (which == 1) {
            chat.pickMedia();
        }
    }
}
