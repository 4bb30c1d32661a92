/*
 * Runs on the Chat UI thread for one handler message. It reloads messages using arg1 and, unless
 * arg2 is 1, moves the list selection by the number of rows the reload added.
 */
package com.renrario.mitto.android.activities;

import android.os.Message;

final class ScrollToMessageRunnable
        implements Runnable {
    private ChatHandlerCallback callback;
    private Message message;

    ScrollToMessageRunnable(ChatHandlerCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    public final void run() {
        int previousCount = this.callback.chat.adapter.getCount();
        this.callback.chat.loadMessages(this.message.arg1);
        if (this.message.arg2 != 1) {
        	// For example, 30 rows before and 50 after selects position 20.
        	Chat.conversationList.setSelection(this.callback.chat.adapter.getCount() - previousCount);
        }
    }
}
