/*
 * Marks the open chat's phone number as blocked in the chat's blocked preferences, then tells the
 * user with a short snackbar naming the contact.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;

final class BlockClickListener implements DialogInterface.OnClickListener {

    private Chat chat;

    BlockClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Keyed by Chat.phoneNumber, so blocking again just rewrites true.
        SharedPreferences.Editor e = chat.blockedPrefs.edit();
        e.putBoolean(Chat.phoneNumber, true);
        // commit writes synchronously, so the flag is saved before the snackbar shows.
        e.commit();

        Snackbar.make(chat.findViewById(android.R.id.content), Chat.contactName + " has been blocked", Snackbar.LENGTH_SHORT).show();
    }
}
