/*
 * Ends the typing state by setting the own last-seen status back to "online", the counterpart of
 * StartTypingRunnable.
 */
package com.renrario.mitto.android.activities;


import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

final class StopTypingRunnable
        implements Runnable {

    private TypingWatcher watcher;

    StopTypingRunnable(TypingWatcher typingWatcher) {
        this.watcher = typingWatcher;
    }

    @Override
    public final void run() {
        ServerApi.setLastSeen(watcher.chat, watcher.chat.myNumber, AppUtils.getPasswordHash(watcher.chat), "online");
    }
}
