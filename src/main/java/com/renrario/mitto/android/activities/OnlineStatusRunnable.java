/*
 * Reports the own number's last-seen status as "online" to the server, using the stored password
 * hash.
 */
package com.renrario.mitto.android.activities;


import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

final class OnlineStatusRunnable implements Runnable {
    private Chat chat;

    OnlineStatusRunnable(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void run() {
        ServerApi.setLastSeen(chat, chat.myNumber, AppUtils.getPasswordHash(chat), "online");
    }
}
