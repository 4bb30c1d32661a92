/*
 * Handler callback that takes a ChatMessage from msg.obj, marks it with status 3 and adds it to
 * the open chat. For one-to-one chats with send_receipts enabled (default true), status 3 is also
 * reported back to the chat's number.
 */
package com.renrario.mitto.android.activities;

import android.os.Handler;
import android.os.Message;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.contact.ServerApi;

final class ChatMessageHandler implements Handler.Callback {
    private Chat chat;

    ChatMessageHandler(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ChatMessage message = (ChatMessage) msg.obj;
        // Messages whose sender name equals the own number are skipped.
        if (!message.getSenderName().equals(chat.myNumber)) {
            message.setStatus(3);
            chat.addMessage(message);
            if (!Chat.isGroup) {
                if (BaseActivity.preferences.getBoolean("send_receipts", true)) {
                    ServerApi.sendReceipt(chat, Chat.phoneNumber, 3);
                }
            }
            // Set only when a message from another sender was added.
            chat.pendingSend = true;
        }
        // Returning true tells the Handler the message was consumed.
        return true;
    }
}
