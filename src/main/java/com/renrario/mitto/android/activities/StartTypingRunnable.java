/*
 * Tells the server the user is typing in the current chat by setting the own last-seen status to
 * the typing marker followed by the chat's phone number.
 */
package com.renrario.mitto.android.activities;


import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

final class StartTypingRunnable
        implements Runnable {

    private TypingWatcher watcher;

    StartTypingRunnable(TypingWatcher typingWatcher) {
        this.watcher = typingWatcher;
    }

    @Override
    public final void run() {
        ServerApi.setLastSeen(watcher.chat, watcher.chat.myNumber, AppUtils.getPasswordHash(watcher.chat), "|TYPING|=" + Chat.phoneNumber);
    }
}
