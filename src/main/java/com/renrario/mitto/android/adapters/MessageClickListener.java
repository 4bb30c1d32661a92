/*
 * Starts a media download for one chat message when its download button is tapped, giving
 * ServerApi the whole message and the adapter's activity.
 */
package com.renrario.mitto.android.adapters;

import android.view.View;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.contact.ServerApi;

final class MessageClickListener implements View.OnClickListener {

    private ChatAdapter adapter;
    private ChatMessage message;

    MessageClickListener(ChatAdapter chatAdapter, ChatMessage m) {
        adapter = chatAdapter;
        message = m;
    }

    @Override
    public final void onClick(View v) {
        ServerApi.downloadMedia(message, adapter.activity);
    }
}
