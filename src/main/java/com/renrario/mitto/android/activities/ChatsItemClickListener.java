/*
 * Opens the chat screen for a tapped conversation, choosing which party's key names the chat and
 * passing the message index so that screen can jump to it.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.adapters.ChatListAdapter;

final class ChatsItemClickListener implements
        AdapterView.OnItemClickListener {

    private ChatsFragment fragment;

    ChatsItemClickListener(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the selected conversation, jumping to its message.
     *
     * @param parent ignored
     * @param view ignored
     * @param position item selected
     * @param id ignored
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent,
                            final View view, final int position,
                            final long id) {
        ChatMessage chat = (ChatMessage) ChatListAdapter.conversations
                .get(position);
        Intent chatIntent = new Intent(
                this.fragment.activity, Chat.class
        );
        String phone = AppUtils.getOwnKey(
                this.fragment.activity
        );

        AppUtils.log("OPENING CHAT "
                                      + chat.getTo());

        // Same rule as ChatsFragment.deleteConversation: if this phone sent the message or it went
        // to a group, the recipient key names the chat, otherwise the sender does. For example, a
        // message from another number to us opens that sender's chat.
        if (chat.getSenderName().equals(phone) ||
                chat.getTo().startsWith("GROUP")) {
            chatIntent.putExtra("phonenum_key", chat.getTo());
        } else {
            chatIntent.putExtra("phonenum_key",
                                chat.getSenderName());
        }

        // jump_to_id carries the message's index for the chat screen to locate.
        chatIntent.putExtra("jump_to_id", chat.getIndex());

        this.fragment.activity.startActivity(chatIntent);
    }
}
