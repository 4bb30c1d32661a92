/*
 * Drives the contextual action bar used from Honeycomb on: ticking rows adds or removes the
 * matching chats in the adapter's shared selectedChats list, and the bar title shows the count.
 * The menu actions ask the fragment to confirm deleting the whole selection or sharing the first
 * selected chat. Leaving the mode clears the selection.
 */
package com.renrario.mitto.android.activities;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ChatListAdapter;

final class ChatsMultiChoiceListener implements
        AbsListView.MultiChoiceModeListener {
    private ChatsFragment fragment;

    ChatsMultiChoiceListener(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(
            final ActionMode actionMode,
            final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_context_delete:
                // -1 tells DeleteConfirmListener to delete every entry of selectedChats rather
                // than one position; the action mode goes along so it can be finished after the
                // confirm.
                this.fragment.confirmDelete(-1, actionMode);
                break;
            case R.id.menu_main_context_share:
                // Only the first chat in the selection is shared, even when several are ticked.
                ChatMessage chat = (ChatMessage)
                        ChatListAdapter.selectedChats.get(0);
                this.fragment.confirmShare(chat, actionMode);
            default:
                break;
        }
        // False reports the click as not handled by this listener.
        return false;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode actionMode) {
        // Clearing here keeps the static selection from carrying into the next action mode; the
        // notify redraws the rows from the emptied selection.
        ChatListAdapter.selectedChats.clear();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode actionMode,
                                             final Menu menu) {
        // False: the menu needs no change after it is created.
        return false;
    }

    /**
     * Show appropriate ActionBar CAB items whenever the checkbox selection
     * changes.
     *
     * @param mode ActionMode
     * @param position position of selected item in ListView
     * @param itemId ignored
     * @param checked whether checkbox for the selected chat is ticked
     */
    @Override
    public final void onItemCheckedStateChanged(final ActionMode mode,
                                                final int position,
                                                final long itemId,
                                                final boolean checked) {
        if (checked) {
            // Rows map to chatList by the same position, which holds because refreshList builds
            // the adapter from chatList.
            ChatListAdapter.selectedChats.add(
                    ChatsFragment.chatList.get(position)
            );
        } else {
            // Removal matches by the list's equality test, so unticking takes out the same chat
            // that was added.
            ChatListAdapter.selectedChats.remove(
                    ChatsFragment.chatList.get(position)
            );
        }
        this.fragment.adapter.notifyDataSetChanged();
        mode.setTitle(ChatListAdapter.selectedChats.size() +
                              " conversations selected");
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode actionMode,
                                            final Menu menu) {
        actionMode.getMenuInflater().inflate(
                R.menu.main_context, menu);
        return true;
    }
}
