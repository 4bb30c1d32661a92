package com.renrario.mitto.android.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TypingWatcher implements TextWatcher {
    final Chat chat;

    TypingWatcher(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty: after trim and removing spaces, "  a " gives
        // length 1 and "   " gives 0. Typing starts with the first non-empty change and stops when
        // the input is empty again; each status is sent on a new thread.
        if (Chat.messageInput.getText().toString().trim().replace(" ", "").length() > 0) {
            if (!this.chat.typing) {
                new Thread(new StartTypingRunnable(this)).start();
                this.chat.typing = true;
            }
        } else if (this.chat.typing) {
            new Thread(new StopTypingRunnable(this)).start();
            this.chat.typing = false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
