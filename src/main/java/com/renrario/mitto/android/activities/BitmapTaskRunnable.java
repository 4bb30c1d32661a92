/*
 * Runs on the Chat UI thread after BitmapHandlerCallback posts it, and starts a SendMediaTask for
 * that callback's chat with the held bitmap, passing an empty string array.
 */
package com.renrario.mitto.android.activities;

import android.graphics.Bitmap;

final class BitmapTaskRunnable
        implements Runnable {
    private BitmapHandlerCallback callback;
    private Bitmap bitmap;

    BitmapTaskRunnable(BitmapHandlerCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public final void run() {
        new SendMediaTask(this.callback.chat, this.bitmap).execute(new String[0]);
    }
}
