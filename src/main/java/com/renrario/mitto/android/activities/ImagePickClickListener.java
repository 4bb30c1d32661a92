/*
 * Handles a two-option dialog: choice 0 deletes the wallpaper setting for the current phone number
 * and reapplies the chat's wallpaper, and choice 1 opens the gallery image picker.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.renrario.mitto.android.settings.ChatSettings;

final class ImagePickClickListener implements DialogInterface.OnClickListener {

    private Chat chat;

    ImagePickClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (which == 0) {
            ChatSettings.deleteWallpaper(Chat.phoneNumber, chat);
            chat.applyWallpaper();
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image comes back through the chat's onActivityResult under request code
            // 4.
            chat.startActivityForResult(intent, 4);
        }
    }
}
