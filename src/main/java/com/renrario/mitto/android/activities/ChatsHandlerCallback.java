/*
 * Turns any message sent to the fragment's static handler into a list refresh posted to the
 * activity's UI thread.
 */
package com.renrario.mitto.android.activities;

import android.os.Handler;
import android.os.Message;

final class ChatsHandlerCallback implements Handler.Callback {

    final ChatsFragment fragment;

    ChatsHandlerCallback(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        this.fragment.activity.runOnUiThread(new ChatsRefreshRunnable(this));
        // True marks the message as handled.
        return true;
    }
}
