/*
 * Asks the Chat screen for 30 more messages than the adapter now holds; for example, 50 entries
 * request 80.
 */
package com.renrario.mitto.android.adapters;

import android.os.Message;
import android.view.View;

import com.renrario.mitto.android.activities.Chat;

final class LoadMoreListener implements View.OnClickListener {

    private ChatAdapter adapter;

    LoadMoreListener(ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }

    @Override
    public final void onClick(View v) {
        int newMessageCount = adapter.messages.size() + 30;

        // Posts a message to the handler with the new value
        Message message = Message.obtain();

        message.arg1 = newMessageCount;

        // dispatchMessage runs the handler's handleMessage directly on the clicking thread instead
        // of queueing it.
        Chat.handler.dispatchMessage(message);
    }
}
