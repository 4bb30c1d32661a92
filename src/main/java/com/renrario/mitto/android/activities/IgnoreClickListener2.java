package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the chat argument is not kept.
 */
final class IgnoreClickListener2 implements DialogInterface.OnClickListener {

    IgnoreClickListener2(Chat chat) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
