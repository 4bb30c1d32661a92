package com.renrario.mitto.android.activities;

import android.view.View;
import android.widget.AdapterView;

import com.renrario.mitto.android.adapters.ChatAdapter;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Chat chat;

    ChatItemLongClickListener(Chat chat) {
        this.chat = chat;
    }

    /**
     * A long press toggles the message in the shared static selection. The action mode starts with
     * the first selected message; later ones join it, since a new mode would end the shown one and
     * so clear the selection. Returning false leaves the event unconsumed.
     */
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        boolean modeShown = !ChatAdapter.selectedMessages.isEmpty();
        if (ChatAdapter.selectedMessages.contains(Chat.messages.get(position))) {
            ChatAdapter.selectedMessages.remove(Chat.messages.get(position));
        } else {
            ChatAdapter.selectedMessages.add(Chat.messages.get(position));
        }
        if (!modeShown && !ChatAdapter.selectedMessages.isEmpty()) {
            ChatActionModeCallback callback = new ChatActionModeCallback(this.chat);
            chat.startSupportActionMode(callback);
        }
        chat.adapter.notifyDataSetChanged();
        return false;
    }
}
