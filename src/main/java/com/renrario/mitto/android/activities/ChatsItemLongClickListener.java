/*
 * Long-press fallback used on versions older than Honeycomb, where ChatsFragment does not enable
 * multi-choice mode: it shows a two-item action dialog for the pressed conversation and routes the
 * choice through a listener bound to the press position.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ChatsItemLongClickListener implements
        AdapterView.OnItemLongClickListener {

    final ChatsFragment fragment;

    ChatsItemLongClickListener(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(
            final AdapterView<?> parent, final View view,
            final int position, final long id) {
        AlertDialog.Builder actionDialogBuilder =
                new AlertDialog.Builder(
                        this.fragment.activity
                );
        actionDialogBuilder.setTitle("Select Action");
        // Order matters: ChatsActionClickListener treats index 0 as delete and every other index
        // as share.
        String[] chatActions = { "Delete", "Email Conversation" };
        ArrayAdapter<String> actionAdapter = new ArrayAdapter<>(
                this.fragment.activity,
                android.R.layout.simple_list_item_1,
                chatActions
        );
        // The position is captured now, so the dialog acts on the entry that was pressed.
        ChatsActionClickListener clickListener =
                new ChatsActionClickListener(
                        this, position
                );
        actionDialogBuilder.setAdapter(actionAdapter, clickListener);
        actionDialogBuilder.show();
        // Consumed, so the release does not also open the chat behind the dialog.
        return true;
    }
}
