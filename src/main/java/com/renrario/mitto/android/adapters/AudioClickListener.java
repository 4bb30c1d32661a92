package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.view.View;

import com.renrario.mitto.android.activities.VideoPlayer;

final class AudioClickListener implements View.OnClickListener {

    private ChatAdapter adapter;
    private String text;

    AudioClickListener(ChatAdapter chatAdapter, String t) {
        adapter = chatAdapter;
        text = t;
    }

    @Override
    public final void onClick(View v) {
        // the file path follows "|AUDIOPATH|="; the player activity plays it with its controls
        final Intent i = new Intent(adapter.activity,
                VideoPlayer.class);
        i.putExtra("path", text.substring(12));
        adapter.activity.startActivity(i);
    }
}
