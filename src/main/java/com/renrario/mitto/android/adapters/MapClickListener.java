/*
 * Opens the given address as a Google Maps place link with a VIEW intent, started from the chat
 * adapter's activity.
 */
package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the given address in Google Maps when clicked
 *  
 */
final class MapClickListener implements View.OnClickListener {
    private ChatAdapter adapter;
    private String address;

    MapClickListener(ChatAdapter adapter, String address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View arg0) {
        String uri = "http://www.google.com/maps/place/" + address;
        // ACTION_VIEW lets the system choose a maps app or a browser to open the link.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        adapter.activity.startActivity(marketIntent);
    }

}
