/*
 * Plain bundle of the views in one chat row: a text view, a date view and a media frame for each
 * of the sent and received sides, plus three pictures.
 */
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
     * All fields are public and stay null until the code that builds a row assigns them.
     */
    public TextView senderNameView;
    public TextView sentTextView;
    public TextView sentDateView;
    public TextView receivedTextView;
    public TextView receivedDateView;
    public ImageView senderPictureView;
    public ImageView statusPictureView;		
    public ImageView ownPictureView;
    public RelativeLayout receivedRow;
    public RelativeLayout sentRow;
    public FrameLayout sentMediaFrame;
    public FrameLayout receivedMediaFrame;
}
