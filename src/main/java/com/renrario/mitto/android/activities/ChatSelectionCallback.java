/*
 * Drives the chat list's multi-choice action mode. Checking or unchecking rows adds or removes
 * messages in the static ChatAdapter.selectedMessages list and retitles the mode with the count.
 * The menu actions delete, forward or copy that selection. Destroying the mode clears the
 * selection and refreshes the adapter, so each action reads the selection before it calls
 * actionMode.finish().
 */
package com.renrario.mitto.android.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ChatAdapter;
import com.renrario.mitto.android.database.MessageDatabase;

final class ChatSelectionCallback implements AbsListView.MultiChoiceModeListener {
    private Chat chat;

    ChatSelectionCallback(Chat chat) {
        this.chat = chat;
    }

    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            // Unknown menu items return false, so the mode leaves them unhandled.
            default:
                return false;
            case R.id.menu_chat_context_delete:
                MessageDatabase messageDatabase = Chat.openDatabase(this.chat);
                // Each selected message is deleted by its stored index, and the database is closed
                // before the mode ends.
                for (int i = 0; i < ChatAdapter.selectedMessages.size(); i++) {
                    messageDatabase.deleteMessage(((ChatMessage) ChatAdapter.selectedMessages.get(i)).getIndex());
                }
                messageDatabase.close();
                actionMode.finish();
                // Reloading with loadMessages(30) makes the deleted rows disappear from the list.
                this.chat.loadMessages(30);
                return true;
            case R.id.menu_chat_context_forward:
                Intent intent = new Intent(this.chat, Contacts.class);
                // Text messages are joined with "<br>" and media markers are dropped, so the
                // selection ["hi", "|IMAGEPATH|=x", "yo"] gives "hi<br><br>yo". A single media
                // message is kept whole by the branch at i == 0.
                String spanned = "";
                for (int i = 0; i < ChatAdapter.selectedMessages.size(); i++) {
                    String textMessage = ((ChatMessage) ChatAdapter.selectedMessages.get(i)).getText();
                    // Media messages are only forwarded when they are the sole selection
                    if ((!textMessage.startsWith("|IMAGEPATH|=")) && (!textMessage.startsWith("|AUDIOPATH|=")) && (!textMessage.startsWith("|VIDEOPATH|="))) {
                        spanned = spanned + textMessage;
                    }
                    if (i != ChatAdapter.selectedMessages.size() - 1) {
                        spanned = spanned + "<br>";
                    } else if ((textMessage.startsWith("|IMAGEPATH|=")) || (textMessage.startsWith("|AUDIOPATH|=")) || (textMessage.startsWith("|VIDEOPATH|="))) {
                        if (i == 0) {
                            spanned = spanned + textMessage;
                        }
                    }
                }
                // Only a sole media selection can leave a marker at the start, because text that
                // starts with a marker is never appended; any media kind goes out as
                // image_to_share.
                if ((spanned.startsWith("|IMAGEPATH|=")) || (spanned.startsWith("|AUDIOPATH|=")) || (spanned.startsWith("|VIDEOPATH|="))) {
                    intent.putExtra("image_to_share", spanned);
                } else {
                    intent.putExtra("string_to_share", spanned);
                }
                // The Contacts activity receives the shared content, and then both the mode and
                // the Chat activity itself are finished.
                this.chat.startActivity(intent);
                actionMode.finish();
                this.chat.finish();
                return true;
            case R.id.menu_chat_context_copy:
                String html = "";
                // Copied texts are concatenated with no separator between them.
                for (int i = 0; i < ChatAdapter.selectedMessages.size(); i++) {
                    html += ((ChatMessage) ChatAdapter.selectedMessages.get(i)).getText();
                }
                ClipboardManager clipboardManager = (ClipboardManager) this.chat.getSystemService("clipboard");
                Html.fromHtml(html).toString();
                // The clip carries the plain text from Html.fromHtml as its text and the raw
                // concatenation as its HTML.
                ClipData clip = ClipData.newHtmlText("text", Html.fromHtml(html).toString(), html);
                clipboardManager.setPrimaryClip(clip);
                actionMode.finish();
                return true;
        }

    }

    /**
     * Returning true lets the mode start with the chat_view_context menu.
     */
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.chat_view_context, menu);
        return true;

    }

    public final void onDestroyActionMode(ActionMode actionMode) {
        ChatAdapter.selectedMessages.clear();
        this.chat.adapter.notifyDataSetChanged();
    }

    /**
     * Checked positions past the end of Chat.messages are not added, nor removed when unchecked.
     * The title uses the singular form only for exactly one selection.
     */
    public final void onItemCheckedStateChanged(ActionMode actionMode,int position,
                                          long id, boolean checked) {
        if (checked) {
            if (Chat.messages.size() > position) {
                ChatAdapter.selectedMessages.add(Chat.messages.get(position));
            }
        } else if (Chat.messages.size() > position) {
            ChatAdapter.selectedMessages.remove(Chat.messages.get(position));
        }
        // The adapter refresh lets rows redraw against the updated selection before the title
        // changes.
        this.chat.adapter.notifyDataSetChanged();
        if (ChatAdapter.selectedMessages.size() == 1) {
            actionMode.setTitle("1 message selected");
        } else {
            actionMode.setTitle(ChatAdapter.selectedMessages.size() + " messages selected");
        }
    }

    /**
     * Returning false reports that the menu was left unchanged.
     */
    public final boolean onPrepareActionMode(ActionMode actionMode,Menu menu) {
        return false;
    }
}
