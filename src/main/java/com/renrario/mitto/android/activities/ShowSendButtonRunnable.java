/*
 * Undoes StatusSendRunnable on the UI thread by showing the send button and hiding the progress
 * bar.
 */
package com.renrario.mitto.android.activities;

import android.view.View;

final class ShowSendButtonRunnable implements Runnable {
    @Override
    public final void run() {
        ProfileFragment.sendButton.setVisibility(View.VISIBLE);
        ProfileFragment.progressBar.setVisibility(View.GONE);
    }
}
