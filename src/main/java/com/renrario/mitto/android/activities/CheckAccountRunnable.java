/*
 * Runs on the UI thread with the server's reply to the account check. It switches the welcome form
 * to login mode, with the confirmation field hidden, or to new-password mode, or shows a
 * connection error.
 */
package com.renrario.mitto.android.activities;

import android.view.View;
import android.widget.Toast;

final class CheckAccountRunnable implements Runnable {
    private CheckAccountTask task;
    private String response;

    CheckAccountRunnable(CheckAccountTask task, String result) {
        this.task = task;
        this.response = result;
    }

    @Override
    public final void run() {
        // The reply is matched by substring, so a reply containing both markers takes the
        // existing-account branch.
        if (response.contains("|true|")) {//Account exists
            task.welcome.resetForm();
            task.welcome.passwordInfo.setText("It appears you already have an account.\nPlease enter your password");
            // Hiding the confirmation field leaves a single password entry for logging in.
            task.welcome.passwordConfirmField.setVisibility(View.GONE);
            task.welcome.existingAccount = true;
        } else if (response.contains("|false|")) {//account doesn't exist
            task.welcome.resetForm();
            task.welcome.passwordInfo.setText("Please choose a password to prevent unauthorized access to your messages");
        } else {//unknown reply/connection error
            // Only the error branch clears the progress directly; the other two branches call resetForm.
            task.welcome.showProgress(false);
            Toast.makeText(task.welcome.getBaseContext(), "An error occured. Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }
}
