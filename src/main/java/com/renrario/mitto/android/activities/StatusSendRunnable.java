package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.SaveStatusTask;

/**
 * Sends a new status from the UI thread: it swaps the send button for a spinning progress bar and
 * starts a task that saves the status along with the own key and password hash.
 */
final class StatusSendRunnable implements Runnable {
    private String status;
    private boolean broadcast;

    StatusSendRunnable(final String status, final boolean broadcast) {
        this.status = status;
        this.broadcast = broadcast;
    }

    @Override
    public final void run() {
        // An empty status does nothing and leaves the button visible.
        if (this.status.length() > 0) {
            ProfileFragment.progressBar = new ProgressBar(
                    ProfileFragment.activity
            );
            ProfileFragment.progressBar.setIndeterminate(true);
            // Copying the button's layout params puts the spinner in the button's place within the
            // same parent.
            ProfileFragment.progressBar.setLayoutParams(
                    ProfileFragment.sendButton.getLayoutParams());
            ProfileFragment.sendButton.setVisibility(View.GONE);
            ((ViewGroup) ProfileFragment.sendButton.getParent()).addView(
                    ProfileFragment.progressBar
            );
            Activity activity = ProfileFragment.activity;
            String phone = AppUtils.getOwnKey(activity);
            String from = AppUtils.getPasswordHash(activity);
            SaveStatusTask task = new SaveStatusTask(
                    phone, from, status, broadcast, activity
            );
            task.execute(new String[0]);
            // The input is set to the sent text; ShowSendButtonRunnable is what brings the button
            // back.
            ProfileFragment.statusInput.setText(this.status);
        }
    }
}
