package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {

    private ChatAdapter adapter;
    private String path;

    ImageClickListener(ChatAdapter chatAdapter, String p) {
        adapter = chatAdapter;
        path = p;
    }

    @Override
    public final void onClick(View v) {
        // open the image file in an image viewer
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        // The activity comes from the adapter, since this listener keeps no Context field of its
        // own.
        adapter.activity.startActivity(i);
    }
}
