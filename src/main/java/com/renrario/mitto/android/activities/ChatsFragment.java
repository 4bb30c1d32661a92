package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ChatListAdapter;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List of recent conversations shown in {@link MainActivity}.
 */

public final class ChatsFragment extends Fragment {
    /**
     * List of chats from the SQLite DB.
     */
    public static ArrayList chatList;
    /**
     * Handler whose messages trigger a refresh of the list.
     */
    public static Handler handler;

    /**
     * Rebuilt on every refreshList. The multi-choice listener notifies it when the selection
     * changes.
     */
    ChatListAdapter adapter;
    /**
     * Parent activity.
     */
    Activity activity;
    /**
     * ListView showing the
     * {@link com.renrario.mitto.android.ChatMessage}s, hidden while
     * there are none.
     */
    private ListView listView;
    private View emptyView;
    private FrameLayout container;
    private View rootView;

    /**
     * getActivity() returns null before the fragment is attached, so activity stays null until
     * onCreateView. Each new instance replaces the static handler.
     */
    public ChatsFragment() {
        this.activity = getActivity();
        handler = new Handler(new ChatsHandlerCallback(this));
    }

    /**
     * Refetch the conversation list from the DB and reload the adapter.
     */
    public final void refreshList() {
        // Skips the refresh until onCreateView has set both the activity and the list view.
        if (this.activity != null && this.listView != null) {
            MessageDatabase db = new MessageDatabase(this.activity);
            ChatsFragment.chatList = db.getAllConversations(
                    this.activity);
            db.close();

            // Sorted with MessageDateComparator before the adapter is built.
            Collections.sort(ChatsFragment.chatList,
                             new MessageDateComparator(this));

            this.adapter = new ChatListAdapter(
                    this.activity,
                    ChatsFragment.chatList
            );

            // The adapter is only attached when there is at least one chat. With none, the list is
            // hidden and the empty view shown.
            if (ChatsFragment.chatList.size() > 0) {
                listView.setAdapter(this.adapter);
                listView.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a dialog before deleting chats.
     *
     * @param position position of chat to be deleted in {@link #chatList}
     *                 -1 if we are deleting multiple conversations selected by checkboxes
     * @param actionMode if this method was called from a ContextualActionBar
     */
    public final void confirmDelete(final int position,
                             final ActionMode actionMode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.activity
        );
        builder.setTitle("Delete conversations");
        builder.setMessage(
                "Are you sure you want to delete the selected conversations?"
        );
        // Deletion happens only on the positive button. Dismissing the dialog leaves the chats and
        // the action mode as they are.
        builder.setPositiveButton(
                "Delete",
                new DeleteConfirmListener(this, position,
                                          actionMode)
        );
        builder.show();
    }

    /**
     * Deletes a conversation.
     *
     * @param chat conversation to delete
     */
    public final void deleteConversation(final ChatMessage chat) {
        AppUtils.log("selected message "
                                      + chat.getSenderName()
                                      + " to " + chat.getTo());
        String phone = AppUtils.getOwnKey(this.activity);

        // The table is named after the other party: if this phone sent the message, or it went to
        // a group, the recipient names it. Names starting with "GROUP" open a group table.
        String targetDb = chat.getSenderName();
        if (targetDb.equals(phone) || chat.getTo().startsWith("GROUP")) {
            targetDb = chat.getTo();
        }
        AppUtils.log("DROPPING SQLITE TABLE " + targetDb);
        MessageDatabase db = new MessageDatabase(
                this.activity,
                targetDb, targetDb.startsWith("GROUP")
        );
        // Drops the whole table for that party, removing all of its messages.
        db.dropTable();
        db.close();
    }

    /**
     * Shows a dialog before exporting a conversation as a text file to
     * share it.
     *
     * @param chat conversation to share
     * @param actionMode if this method was called from a ContextualActionBar
     */
    public final void confirmShare(final ChatMessage chat,
                                   final ActionMode actionMode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.activity
        );
        builder.setTitle("Share conversation");
        builder.setMessage(
                "Do you want to export this conversation "
                        + "as a text file and share it?"
        );
        // The export runs only when the user confirms.
        builder.setPositiveButton(
                "Share",
                new ExportChatListener(this, chat,
                                       actionMode)
        );
        builder.show();
    }

    /**
     * Generate the list of all chats by querying through the
     * SQLite local database.
     *
     * @param inflater LayoutInflater
     * @param container stub ViewGroup
     * @param savedInstanceState unused
     * @return fully built chat list view
     */
    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        this.activity = getActivity();

        this.listView = new ListView(this.activity);
        this.emptyView = inflater.inflate(R.layout.no_messages, null);
        this.rootView = inflater.inflate(
                R.layout.fragment_chats, null
        );
        // listView now exists, so refreshList loads chatList before the size check below relies on
        // it.
        refreshList();
        // Multi-select with a contextual action bar needs API 11. Older versions fall back to a
        // long-press action dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.listView.setChoiceMode(
                    ListView.CHOICE_MODE_MULTIPLE_MODAL);
            ChatsMultiChoiceListener multiChoiceListener =
                    new ChatsMultiChoiceListener(ChatsFragment.this);
            this.listView.setMultiChoiceModeListener(
                    multiChoiceListener);
        } else {
            AppUtils.log("GINGERBREAD YUMMY");
            ChatsItemLongClickListener longClickListener =
                    new ChatsItemLongClickListener(ChatsFragment.this);
            this.listView.setOnItemLongClickListener(longClickListener);
        }

        this.listView.setOnItemClickListener(
                new ChatsItemClickListener(this)
        );

        // 60dp converted to pixels and rounded. At density 2.0 this is 120.5, truncated to 120.
        int bottomPadding = (int)(60 * getResources()
                .getDisplayMetrics().density + 0.5f);

        this.listView.setPadding(0, 0, 0, bottomPadding);
        // With clipping off, rows can scroll into the bottom padding area.
        listView.setClipToPadding(false);

        this.container = (FrameLayout) rootView.findViewById(
                R.id.mainFrame);
        this.container.addView(this.listView);
        this.container.addView(this.emptyView);

        if (AppState.isActive) {
            this.container.setBackgroundColor(0xff444444);
        }

        // chatList was loaded by refreshList above. An empty list starts hidden.
        if (ChatsFragment.chatList.size() == 0) {
            this.listView.setVisibility(View.GONE);
        }

        return rootView;
    }
}
