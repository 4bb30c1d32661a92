/*
 * Runs on the UI thread after a failed registration: an alert asks the user to try again, and the
 * welcome form's progress display is cleared so the form can be used again.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;

final class RegistrationErrorRunnable implements Runnable {
    private RegisterAccountTask task;
    private Activity activity;

    RegistrationErrorRunnable(RegisterAccountTask task, Activity act) {
        this.task = task;
        activity = act;
    }

    @Override
    public final void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Oops. Something went wrong");
        alert.setMessage("Please try again.");
        alert.show();
        task.welcome.showProgress(false);
    }
}
