/*
 * Uploads a profile picture together with a message for a phone number on a background thread. The
 * picture is held as an encoded string, either encoded from a Bitmap or passed in already encoded.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renrario.mitto.android.MessageUtils;


public final class SendTask extends AsyncTask {
    private String picture;
    private String phoneNumber;
    private String message;
    private Activity activity;

    /**
     * The Bitmap is encoded with MessageUtils.encodeBitmap here. The other constructor takes that string as given.
     */
    public SendTask(Activity activity, Bitmap picture, String phoneNumber, String message) {
        this.picture = MessageUtils.encodeBitmap(picture);
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.activity = activity;
    }

    public SendTask(Activity activity, String encodedPicture, String phoneNumber, String message) {
        this.picture = encodedPicture;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The task returns null whatever ServerApi.setProfilePic replies, so its result carries no
        // outcome.
        ServerApi.setProfilePic(this.activity, this.phoneNumber, this.message, this.picture);
        return null;
    }
}
