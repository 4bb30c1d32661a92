/*
 * Runs on the UI thread to build a ChatAdapter over the shared message list. Once per chat, it
 * scrolls to the message named by the jump_to_id intent extra. The jump reloads the whole history
 * from the database and searches it for that message's index.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.adapters.ChatAdapter;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.ArrayList;

final class LoadMessagesRunnable implements Runnable {
    private Chat chat;

    LoadMessagesRunnable(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void run() {
        chat.adapter = new ChatAdapter(chat, Chat.messages, Chat.isGroup);
        if (Chat.messages.size() > 0) {
            Chat.conversationList.setAdapter(chat.adapter);
        }
        if (!chat.jumpHandled) {
            int j = 0;
            Intent i = chat.getIntent();
            if (i.getExtras().containsKey("jump_to_id")) {
                int id = i.getIntExtra("jump_to_id", 0);
                // No jump is needed when the target is already the latest stored message.
                if (id != Chat.openDatabase(chat).getLastId()) {
                    MessageDatabase database = Chat.openDatabase(chat);
                    ArrayList<ChatMessage> messages = database.queryMessages(null);
                    // find the position of the message to jump to
                    while (j < messages.size()) {
                        if (id == (messages.get(j)).getIndex()) {
                            break;
                        }
                        j++;
                    }
                    database.close();
                    chat.adapter.setMessages(messages);
                    Chat.conversationList.smoothScrollToPosition(j);
                }
                // Set even when no scroll happened, so a later load does not try the jump again.
                chat.jumpHandled = true;
            }
        }
    }
}
