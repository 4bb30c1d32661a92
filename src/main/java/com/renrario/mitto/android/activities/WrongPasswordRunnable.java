/*
 * Runs on the UI thread after a rejected password: tells the user to try again and clears the
 * welcome form's progress display.
 */
package com.renrario.mitto.android.activities;

final class WrongPasswordRunnable implements Runnable {
    private PasswordLoginTask task;

    WrongPasswordRunnable(PasswordLoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.welcome.passwordInfo.setText("Incorrect password. Please try again");
        task.welcome.showProgress(false);

    }
}
