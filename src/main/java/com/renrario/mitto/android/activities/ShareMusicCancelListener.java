/*
 * Handles a dialog click with no action; the Chat argument is ignored.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class ShareMusicCancelListener implements DialogInterface.OnClickListener {

    ShareMusicCancelListener(Chat chat) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
