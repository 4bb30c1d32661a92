package com.renrario.mitto.android.activities;

import android.content.Intent;

final class ImagePathRunnable implements Runnable {

    private Chat chat;
    private Intent data;

    ImagePathRunnable(Chat chat, Intent data) {
        this.chat = chat;
        this.data = data;
    }

    @Override
    public final void run() {
        // The extra may be absent, in which case sendImage receives null.
        final String imagepath = data.getStringExtra("|IMAGEPATH|=");
        Chat.mistEnabled.equals("YES");
        chat.sendImage(imagepath);
    }
}
