/*
 * Dialog button that closes the quick reply: the dialog is dismissed first, then the activity is
 * finished.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class QuickReplyDismissListener implements DialogInterface.OnClickListener {
    private QuickReply reply;

    QuickReplyDismissListener(QuickReply reply) {
        this.reply = reply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissing before finishing keeps the dialog's window from outliving its activity.
        reply.dialog.dismiss();
        reply.finish();
    }
}
