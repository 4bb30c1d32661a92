/*
 * Dialog button handler with an empty body; the Welcome passed to the constructor is not kept.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(Welcome welcome) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
