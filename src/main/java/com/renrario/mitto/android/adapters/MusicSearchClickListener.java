package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Searches the Play Store music section for the given text when clicked
 *  
 */
final class MusicSearchClickListener implements View.OnClickListener {
    private ChatAdapter adapter;
    private String query;

    MusicSearchClickListener(ChatAdapter adapter, String query) {
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void onClick(View arg0) {
        // The query is escaped: "daft punk" gives q=daft%20punk&c=music, and "&", "#" or "+"
        // stay part of it.
        String search = Uri.encode(query);
        search += "&c=music";
        String uri = "https://play.google.com/store/search?q=" + search;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        adapter.activity.startActivity(marketIntent);
    }

}
