package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ContactHelper;

/**
 * Clears the chat's messages and its unread count in the background,
 * syncing contacts afterwards if enabled.
 */

final class ChatResetTask extends AsyncTask {
    private Chat chat;

    ChatResetTask(final Chat chat) {
        super();
        this.chat = chat;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // Runs off the UI thread. commit writes the zero unread count synchronously. Contacts sync
        // only when syncEnabled is set.
        this.chat.clearMessages();
        SharedPreferences notifPrefs
                = this.chat.getSharedPreferences("notif_pref",
                                                 Context.MODE_PRIVATE);
        SharedPreferences.Editor notifEditor = notifPrefs.edit();
        notifEditor.putInt(Chat.UNREAD_COUNT_KEY, 0);
        notifEditor.commit();
        if (this.chat.syncEnabled) {
            ContactHelper.syncContacts(this.chat);
        }
        return null;
    }
}
