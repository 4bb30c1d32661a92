package com.renrario.mitto.android.activities;

import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ContactHelper;

/**
 * Syncs contacts in the background, then refreshes the contact list on the
 * UI thread.
 */

final class BackgroundLoadTask extends AsyncTask {
    final MainActivity activity;

    BackgroundLoadTask(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Syncs contacts in the background.
     *
     * @param args ignored
     * @return ignored
     */
    @Override
    protected final Object doInBackground(final Object... args) {
        ContactHelper.syncContacts(activity);
        // The list refresh is posted to the UI thread only after the sync returns, so it reads the
        // freshly stored contacts.
        activity.runOnUiThread(new ListLoadRunnable(this));
        return null;
    }
}
