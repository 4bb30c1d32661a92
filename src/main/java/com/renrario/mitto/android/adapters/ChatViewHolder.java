package com.renrario.mitto.android.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The holder class for the views of a row in the chat listView
 *
 */
final class ChatViewHolder {
    /**
     * The fields are public and stay null until the code building the row fills them; nothing here
     * checks them.
     */
    public TextView messageView;
    public TextView nameView;
    public TextView phoneView;
    public TextView statusView;
    public TextView timeView;
    public ImageView photoView;
    public ImageView pictureView;		
    public ImageView iconView;
    public RelativeLayout topRow;
    public RelativeLayout bottomRow;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;
}
