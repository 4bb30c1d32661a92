/*
 * Dialog button that leaves the quick reply and opens the full Chat for the same phone number,
 * passed as the phonenum_key extra, then finishes QuickReply.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class QuickReplyChatListener implements DialogInterface.OnClickListener {
    private QuickReply reply;

    QuickReplyChatListener(QuickReply reply) {
        this.reply = reply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent startChatActivity = new Intent(reply, Chat.class);
        startChatActivity.putExtra("phonenum_key", reply.phoneNumber);
        reply.startActivity(startChatActivity);
        reply.finish();
    }
}
