/*
 * Registers a new account on a background thread. It gathers the gcm token (or "NONE") and the
 * device id, then sends the username, number, hashed password, creation timestamp and device token
 * to the server. On a "|success|" reply it saves the credentials to preferences and opens
 * AccountSetup. A missing device id or a failed registration is reported on the UI thread, and the
 * progress display is cleared.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

import java.util.Date;
import java.util.Locale;

final class RegisterAccountTask
        extends AsyncTask {

    final Welcome welcome;
    private String username;
    private String password;
    private String phoneNumber;
    private String timestamp;

    public RegisterAccountTask(Welcome welcome, String username, String number, String password) {
        this.welcome = welcome;
        this.phoneNumber = number;
        this.username = username;
        this.password = password;
        // The timestamp is taken when the task is created, not when it runs.
        timestamp = AppUtils.formatDate(new Date());
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String gcm = this.welcome.getGcmToken();
        if (gcm == null) {
            AppUtils.log("***NOT USING GCM***");
            gcm = "NONE";
        }
        String ns = AppUtils.getDeviceId(this.welcome);
        // When ns is null nothing is sent to the server; the error toast is shown and the form freed.
        if (ns == null) {
            // toasts must be shown from the UI thread
            this.welcome.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(welcome, "An error has occured and account setup cannot continue. Please try again later.", Toast.LENGTH_LONG).show();
                    welcome.showProgress(false);
                }
            });
        } else {
            String result = ServerApi.registerNew(this.welcome, username, phoneNumber, ServerApi.sha512Hex(password), timestamp, this.welcome.getDeviceToken(), gcm, ns);
            // Lower-casing with a fixed locale makes the match case-insensitive on any device
            // language, so "|SUCCESS|" also counts.
            if (result.toLowerCase(Locale.ENGLISH).contains("|success|")) {
                SharedPreferences.Editor credsEditor = BaseActivity.preferences.edit();
                credsEditor.putString("phonenum", phoneNumber);
                // Only the hash is stored, the same value that was sent to the server.
                credsEditor.putString("password", ServerApi.sha512Hex(password));
                credsEditor.putString("username", username);
                // commit writes at once, so the credentials are saved before AccountSetup starts.
                credsEditor.commit();
                Intent startActivity = new Intent(this.welcome, AccountSetup.class);
                welcome.startActivity(startActivity);
                welcome.finish();
            } else {//error!
                Activity act = this.welcome;
                // The error runnable needs the task to reach Welcome and the activity to build its
                // dialog.
                act.runOnUiThread(new RegistrationErrorRunnable(this, act));
            }
        }
        return null;
    }
}
