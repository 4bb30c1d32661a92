/*
 * When the quick reply dialog is cancelled, for example with back or a tap outside it, the
 * QuickReply activity is finished as well.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class QuickReplyCancelListener implements DialogInterface.OnCancelListener {
    private QuickReply reply;

    QuickReplyCancelListener(QuickReply reply) {
        this.reply = reply;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        reply.finish();
    }
}
