/*
 * Adapter for the contact dialog's image gallery. The row count comes from the message list passed
 * as contactList, while each row's picture and timestamp come from the GalleryItem at the same
 * position in galleryItems; showContactDialog builds both lists in the same order and size.
 */
package com.renrario.mitto.android.contact;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.R;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
    private ArrayList contactList;
    private LayoutInflater inflater;
    private ArrayList galleryItems;

    public GalleryAdapter(ArrayList contactList, LayoutInflater inflater, ArrayList galleryItems) {
        this.contactList = contactList;
        this.inflater = inflater;
        this.galleryItems = galleryItems;
    }

    @Override
    public final int getCount() {
        return this.contactList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the entry from contactList, which is not the GalleryItem that getView draws.
        return this.contactList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its views are cached in a
        // GalleryViewHolder tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.gallery_adapter, null);
            holder = new GalleryViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.gallery_adapter_image);
            holder.timestamp = (TextView) convertView.findViewById(R.id.gallery_adapter_timestamp);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        GalleryItem item = (GalleryItem) this.galleryItems.get(position);
        // The file is decoded at full size on every bind; decodeFile returns null for an
        // unreadable path, which leaves the image empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(item.path));
        holder.timestamp.setText(item.timestamp);
        return convertView;
    }
}
