/*
 * Calls the fragment's refreshList on the UI thread after ChatsHandlerCallback posts it there.
 */
package com.renrario.mitto.android.activities;

final class ChatsRefreshRunnable implements Runnable {
    private ChatsHandlerCallback callback;

    ChatsRefreshRunnable(final ChatsHandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.refreshList();
    }
}
