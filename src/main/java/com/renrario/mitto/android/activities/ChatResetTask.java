package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ContactHelper;

/**
 * Marks the chat's messages read and clears its unread count in the background,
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
        // only when addingContact is set.
        this.chat.sendReadReceipt();
        SharedPreferences notifPrefs
                = this.chat.getSharedPreferences("notif_pref",
                                                 Context.MODE_PRIVATE);
        SharedPreferences.Editor notifEditor = notifPrefs.edit();
        notifEditor.putInt(Chat.phoneNumber, 0);
        notifEditor.commit();
        if (this.chat.addingContact) {
            ContactHelper.syncContacts(this.chat);
        }
        return null;
    }
}
