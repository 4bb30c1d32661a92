package com.renrario.mitto.android.activities;

final class UploadRefreshRunnable implements Runnable {
    private Chat chat;

    UploadRefreshRunnable(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void run() {
        // With exactly one message, a refresh is also posted via loadMessages(30).
        if (Chat.messages.size() == 1) {
            this.chat.loadMessages(30);
        }
        this.chat.adapter.setMessages(Chat.messages);
    }
}
