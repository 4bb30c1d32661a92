/*
 * Starts a SearchTask for the chat with the dialog's text, lower-cased.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

final class SearchClickListener implements DialogInterface.OnClickListener {

    private Chat chat;
    private EditText input;

    SearchClickListener(Chat chat, EditText input) {
        this.chat = chat;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Locale.ENGLISH keeps lower-casing the same under every device locale, e.g. "I" becomes
        // "i" even under a Turkish locale.
        String to_search = input.getText().toString().toLowerCase(Locale.ENGLISH);
        SearchTask t = new SearchTask(chat, to_search, chat);
        t.execute();
    }
}
