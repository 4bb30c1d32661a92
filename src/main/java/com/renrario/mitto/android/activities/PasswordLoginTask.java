/*
 * Background login for an existing account. The password is hashed with ServerApi.sha512Hex and
 * checked with the server. If a device id is available, the task logs in with the device token,
 * gcm token and device id, then opens AccountSetup marked as a returning user. A wrong password or
 * a missing device id is reported on the UI thread, and the progress display is cleared.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

final class PasswordLoginTask
        extends AsyncTask {

    final Welcome welcome;
    private String password;
    private String phoneNumber;

    public PasswordLoginTask(Welcome welcome, String number, String password) {
        this.welcome = welcome;
        this.phoneNumber = number;
        this.password = password;
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        boolean correct = ServerApi.checkPassword(welcome, phoneNumber, ServerApi.sha512Hex(password));
        if (correct) {
            String gcm = welcome.getGcmToken();
            if (gcm == null) {
                AppUtils.log("***NOT USING GCM***");
                // Without a gcm token the literal "NONE" is sent, so login still goes ahead.
                gcm = "NONE";
            }
            String ns = AppUtils.getDeviceId(welcome);
            if (ns != null) {
                ServerApi.login(welcome, phoneNumber, ServerApi.sha512Hex(password), welcome.getDeviceToken(), gcm, ns);
                Intent startActivity = new Intent(welcome, AccountSetup.class);
                startActivity.putExtra("returning_user", true);
                welcome.startActivity(startActivity);
                // Finishing Welcome removes it from the back stack once AccountSetup has been
                // started.
                welcome.finish();
            } else {
                // toasts must be shown from the UI thread
                welcome.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(welcome, "An error has occured and account setup cannot continue. Please try again later.", Toast.LENGTH_LONG).show();
                        welcome.showProgress(false);
                    }
                });
            }
        } else {
            welcome.runOnUiThread(new WrongPasswordRunnable(this));
        }
        // Results reach the UI only through posted runnables; the return value is unused.
        return null;
    }
}
