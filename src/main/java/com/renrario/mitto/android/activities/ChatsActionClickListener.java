/*
 * Handles a pick in the long-press action dialog for one conversation: it hands the stored list
 * position to the owning fragment, which asks for confirmation before deleting or sharing.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.adapters.ChatListAdapter;

final class ChatsActionClickListener implements
                                     DialogInterface.OnClickListener
{

    private ChatsItemLongClickListener parent;
    private int position;

    ChatsActionClickListener(final ChatsItemLongClickListener parent,
                             final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // Index 0 is "Delete". Any other index is the email option, which goes through the share
        // dialog. position indexes ChatListAdapter.conversations.
        if (which == 0) {
            // Null stands for no contextual action bar, so the delete listener has nothing to
            // finish after confirming.
            this.parent.fragment.confirmDelete(this.position,
                                               null);
        } else {
            // The chat is read at click time, so it is whatever entry sits at this position in the
            // adapter's list at that moment.
            ChatMessage chat = (ChatMessage) ChatListAdapter
                    .conversations.get(this.position);
            this.parent.fragment.confirmShare(chat,
                                              null);
        }
    }
}
