/*
 * UI-thread step that shows search results. A non-empty list replaces the adapter's messages and
 * starts an action mode driven by the callback. An empty list only shows a short snackbar.
 */
package com.renrario.mitto.android.activities;

import android.support.design.widget.Snackbar;

final class SearchResultsRunnable implements Runnable
{
    /**
     * SearchTask.doInBackground passes the same task for both fields.
     */
    private SearchTask callback, searchTask;

    SearchResultsRunnable(SearchTask searchTask, SearchTask callback)
    {
        this.searchTask = searchTask;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (searchTask.results.size() > 0) {
            searchTask.chat.adapter.setMessages(searchTask.results);
            searchTask.chat.startSupportActionMode(callback);
        } else {
            Snackbar.make(searchTask.activity.findViewById(android.R.id.content), "No search results", Snackbar.LENGTH_SHORT).show();
        }
    }
}
