/*
 * Action-mode callback for selecting messages in the chat screen. Creating the mode inflates the
 * chat context menu. Ending it empties ChatAdapter's static selection set and redraws the chat's
 * adapter. Item clicks and prepare calls return false, so they handle nothing and leave the menu
 * unchanged.
 */
package com.renrario.mitto.android.activities;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ChatAdapter;

final class ChatActionModeCallback implements ActionMode.Callback
{
    private Chat chat;

    ChatActionModeCallback(Chat chat)
    {
        this.chat = chat;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.chat_view_context, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode)
    {
        // The selection set is static and shared, so clearing it here keeps old picks from
        // carrying into the next action mode.
        ChatAdapter.selectedMessages.clear();
        chat.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }
}
