package com.renrario.mitto.android.activities;

import android.os.Handler;
import android.os.Message;

import com.renrario.mitto.android.ChatMessage;

/**
 * An incoming ChatMessage in obj goes to ChatMessageHandler; any other message reloads the
 * conversation through ChatHandlerCallback (arg1 = count, arg2 == 1 keeps the position).
 */
final class PresenceHandlerCallback implements Handler.Callback {

    private ChatMessageHandler messageHandler;
    private ChatHandlerCallback reloadHandler;

    PresenceHandlerCallback(Chat chat) {
        this.messageHandler = new ChatMessageHandler(chat);
        this.reloadHandler = new ChatHandlerCallback(chat);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.obj instanceof ChatMessage) {
            return messageHandler.handleMessage(msg);
        }
        return reloadHandler.handleMessage(msg);
    }
}
