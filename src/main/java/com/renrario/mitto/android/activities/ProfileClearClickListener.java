/*
 * Resets the profile picture to the default contact image: it starts an upload task with "NONE" in
 * place of a picture, shows the round-cropped default, and saves it as the own avatar.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.SendTask;

final class ProfileClearClickListener implements View.OnClickListener {
    private ProfileFragment profile;

    ProfileClearClickListener(final ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(final View v) {
        // The "NONE" string goes where ProfileFragment passes a bitmap; the account value travels
        // with the phone number.
        SendTask task = new SendTask(profile.getActivity(), "NONE",
                                     profile.phoneNumber,
                                     profile.accountId
        );
        task.execute(new String[0]);
        Bitmap default_ = BitmapFactory.decodeResource(
                profile.getResources(),
                R.drawable.ic_contact_picture
        );
        // Cropped before both showing and saving, so the stored avatar is the round version.
        default_ = MessageUtils.cropRound(default_);
        profile.profilePic.setImageBitmap(default_);
        Activity context = profile.getActivity();
        MessageUtils.saveOwnAvatar(default_, context);
    }
}
