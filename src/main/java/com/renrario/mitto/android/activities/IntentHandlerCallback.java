/*
 * On any handler message, has the chat reprocess its current intent, and reports the message as
 * handled.
 */
package com.renrario.mitto.android.activities;

import android.os.Handler;
import android.os.Message;

final class IntentHandlerCallback implements Handler.Callback {

    private Chat chat;

    IntentHandlerCallback(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        chat.handleIntent(chat.getIntent());
        return true;
    }
}
