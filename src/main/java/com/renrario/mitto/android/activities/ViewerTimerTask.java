/*
 * Timer callback that moves each tick onto the viewer's UI thread, where ViewerProgressRunnable
 * updates the countdown.
 */
package com.renrario.mitto.android.activities;

import java.util.TimerTask;

final class ViewerTimerTask extends TimerTask {
    final MistViewer viewer;

    ViewerTimerTask(final MistViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public final void run() {
        viewer.runOnUiThread(new ViewerProgressRunnable(this));
    }
}
