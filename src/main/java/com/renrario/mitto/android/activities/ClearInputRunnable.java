package com.renrario.mitto.android.activities;

final class ClearInputRunnable
        implements Runnable {

    ClearInputRunnable(Chat chat) {
    }

    @Override
    public final void run() {
        // messageInput is static, so the Chat passed to the constructor is not kept.
        Chat.messageInput.setText("");
    }

}
