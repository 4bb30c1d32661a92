/*
 * Runs a confirmed delete. Position -1 drops the table of every chat in the shared selection; any
 * other position drops the chat at that adapter position. The contextual bar is finished when one
 * was passed.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.view.ActionMode;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.adapters.ChatListAdapter;

final class DeleteConfirmListener implements DialogInterface
        .OnClickListener {
    private ChatsFragment fragment;
    private int position;
    private ActionMode mode;

    DeleteConfirmListener(final ChatsFragment fragment, final int position,
                          final ActionMode mode) {
        this.fragment = fragment;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        if (position == -1) {
            ChatsFragment fragment = this.fragment;
            for (int i = 0; i < ChatListAdapter
                    .selectedChats.size(); i++) {
                ChatMessage chat = (ChatMessage) ChatListAdapter
                        .selectedChats.get(i);
                fragment.deleteConversation(chat);
            }
            // Only the multi-delete path posts a reload here; the single-position path leaves the
            // list as it is.
            fragment.activity.runOnUiThread(
                    new ChatsReloadRunnable(fragment));
        } else {
            ChatMessage chat = (ChatMessage) ChatListAdapter
                    .conversations.get(this.position);
            this.fragment.deleteConversation(chat);
        }
        // The mode is null when the dialog came from the long-press path, which has no action bar.
        if (this.mode != null) {
            this.mode.finish();
        }
    }
}
