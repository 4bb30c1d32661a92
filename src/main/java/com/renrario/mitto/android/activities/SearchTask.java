/*
 * Searches every stored message in the background and drives the action mode that shows the
 * matches. doInBackground loads all messages from the database and keeps those whose
 * English-lowercased text contains the query. It then posts SearchResultsRunnable to the UI
 * thread, which swaps the adapter to the results and starts an action mode with this task as
 * callback. Ending that mode posts SearchResetRunnable to restore the full list.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.ArrayList;
import java.util.Locale;

final class SearchTask extends AsyncTask implements ActionMode.Callback
{
    final Chat chat;
    Activity activity;
    private String query;
    /**
     * Filled by doInBackground before it is posted, then read on the UI thread by
     * SearchResultsRunnable.
     */
    ArrayList results;

    public SearchTask(Chat chat, String query, Activity activity)
    {
        this.chat = chat;
        this.query = query;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] arg0)
    {
        AppUtils.log("Searching for " + query);
        MessageDatabase db = Chat.openDatabase(this.activity);
        ArrayList messages = db.queryMessages(null);
        db.close();
        results = new ArrayList();
        int count = messages.size();

        for (int i = 0; i < count; i++) {
            ChatMessage message = (ChatMessage) messages.get(i);
            // Only the message text is lowercased here. The query must already be lowercase to
            // match: "Hello" finds nothing, while "hello" matches "Hello there".
            if (message.getText().toLowerCase(Locale.ENGLISH).contains(query)) {
                results.add(message);
            }
        }

        // The task returns null, so results reach the UI through this posted runnable rather than
        // through onPostExecute.
        activity.runOnUiThread(new SearchResultsRunnable(this, this));
        return null;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.setTitle("Searching for " + query);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode)
    {
        activity.runOnUiThread(new SearchResetRunnable(this));
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }
}
