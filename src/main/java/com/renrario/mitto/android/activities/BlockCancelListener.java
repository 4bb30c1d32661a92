/*
 * Handles a dialog click by doing nothing; the Chat passed in is neither stored nor used.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class BlockCancelListener implements DialogInterface.OnClickListener {

    BlockCancelListener(Chat chat) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No Operation
    }
}
