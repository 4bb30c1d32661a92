/*
 * Adds one chat message to the shared static message list on the UI thread, then either loads the
 * conversation or refreshes the adapter and scrolls to the end.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.ChatMessage;

final class AddMessageRunnable
        implements Runnable {
    private Chat chat;
    private ChatMessage message;

    AddMessageRunnable(Chat chat, ChatMessage message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public final void run() {
        Chat.messages.add(this.message);
        // The first message goes through loadMessages, since LoadMessagesRunnable attaches the
        // adapter only when messages exist.
        if (Chat.messages.size() == 1) {
            this.chat.loadMessages(30);
        } else {
            // The null check covers the time before any adapter has been created for this chat.
            if (this.chat.adapter != null) {
                this.chat.adapter.setMessages(Chat.messages);
            }
            // Position and bound are both the list size, so the list scrolls toward its end, where
            // the new message sits.
            Chat.conversationList.smoothScrollToPosition(Chat.messages.size(), Chat.messages.size());
        }
    }
}
