/*
 * Toasts whether a quick reply was sent, judged by "|success|" in the server reply; any other
 * reply counts as a failure.
 */
package com.renrario.mitto.android.activities;

import android.widget.Toast;

final class SendResultRunnable implements Runnable {
    private SendMessageRunnable task;
    private String response;


    SendResultRunnable(SendMessageRunnable task, String result) {
        this.task = task;
        this.response = result;
    }

    @Override
    public final void run() {
        String feedback;
        // A reply such as "|SUCCESS|" also matches after lower-casing.
        if (response.toLowerCase().contains("|success|")) {
            feedback = "Message sent";
            Toast.makeText(task.reply, feedback, Toast.LENGTH_SHORT).show();
        } else {
            feedback = "Message failed to send";
            Toast.makeText(task.reply, feedback, Toast.LENGTH_SHORT).show();
        }
    }
}
