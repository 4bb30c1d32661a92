/*
 * Background task that asks the server whether the given phone number already has an account, then
 * hands the raw reply to CheckAccountRunnable on the UI thread.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ServerApi;

final class CheckAccountTask
        extends AsyncTask {

    final Welcome welcome;
    private String phoneNumber;
    private Context context;

    public CheckAccountTask(Welcome welcome, Context context, String number) {
        this.welcome = welcome;
        this.phoneNumber = number;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String result = ServerApi.checkUserExists(context, phoneNumber);
        // Views may only change on the main thread, so the reply is posted there instead of
        // handled here; nothing in this class uses the return value.
        welcome.runOnUiThread(new CheckAccountRunnable(this, result));
        return result;
    }
}
