/*
 * The list and activity are kept from construction, and the clicked position indexes that list, so
 * the list must still line up with the adapter's rows.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

/**
 * Item click handler that opens the clicked gallery image in an image viewer.
 */
final class GalleryClickListener implements AdapterView.OnItemClickListener {
    private ArrayList<GalleryItem> imgs;
    private Activity activity;

    GalleryClickListener(ArrayList<GalleryItem> imgs, Activity activity) {
        this.imgs = imgs;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(this.imgs.get(position).path)), "image/*");
        this.activity.startActivity(intent);
    }
}
