/*
 * Dialog button handler that passes the chat key straight to Mute.finishMute without writing
 * anything to preferences.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class UnmuteListener implements DialogInterface.OnClickListener {
    private Mute mute;
    private String key;
    UnmuteListener(Mute mute, String chatName){
        this.mute=mute;
        this.key=chatName;
    }
    public final void onClick(DialogInterface dialog, int which) {
        mute.finishMute(key);
    }
}
