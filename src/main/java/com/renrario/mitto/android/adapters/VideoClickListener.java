/*
 * Opens the VideoPlayer activity for one media file path. ChatAdapter uses it for both video and
 * audio rows.
 */
package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.view.View;

import com.renrario.mitto.android.activities.VideoPlayer;

final class VideoClickListener implements View.OnClickListener {

    private ChatAdapter adapter;
    private String path;

    VideoClickListener(ChatAdapter chatAdapter, String p) {
        adapter = chatAdapter;
        path = p;
    }

    @Override
    public final void onClick(View v) {
        // put the file path in an intent and open the video activity
        final Intent i = new Intent(adapter.activity,
                VideoPlayer.class);
        // The path goes in the string extra named path, and the activity is started from the
        // adapter's activity.
        i.putExtra("path", path);
        adapter.activity.startActivity(i);

    }
}
