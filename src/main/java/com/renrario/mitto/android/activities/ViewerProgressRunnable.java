/*
 * Counts one tick down on the UI thread: it lowers the viewer's remaining count, shows it on the
 * progress bar, and closes the viewer at zero.
 */
package com.renrario.mitto.android.activities;

final class ViewerProgressRunnable implements Runnable {
    private ViewerTimerTask task;

    ViewerProgressRunnable(final ViewerTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.viewer.remaining--;
        task.viewer.progressBar.setProgress(task.viewer.remaining);
        if (task.viewer.remaining == 0) {
            task.viewer.finish();
        }
    }
}
