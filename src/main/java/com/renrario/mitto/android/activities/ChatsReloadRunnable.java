/*
 * Reloads the conversation list on the UI thread once DeleteConfirmListener has dropped the
 * selected chats.
 */
package com.renrario.mitto.android.activities;

final class ChatsReloadRunnable implements Runnable {
    private ChatsFragment fragment;

    ChatsReloadRunnable(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshList();
    }
}
