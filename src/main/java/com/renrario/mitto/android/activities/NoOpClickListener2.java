package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the chat argument is accepted but not kept.
 */
final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    NoOpClickListener2(Chat chat) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No Operation
    }
}
