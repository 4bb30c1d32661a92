/*
 * Background step of a quick reply: sends the prepared payload with the own key, recipient number
 * and hashed password, then posts the server's reply to SendResultRunnable on the UI thread.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;

final class SendMessageRunnable
        implements Runnable {

    /**
     * Package-visible so SendResultRunnable can show its toast on the same activity.
     */
    final QuickReply reply;
    private String payload;
    private String hashedPassword;
    private ChatMessage message;

    SendMessageRunnable(QuickReply reply, String hashedPassword, String payload, ChatMessage message) {
        this.reply = reply;
        this.hashedPassword = hashedPassword;
        this.payload = payload;
        this.message = message;
    }

    @Override
    public final void run() {
        String result = MessageUtils.sendMessage(reply, AppUtils.getOwnKey(reply), reply.phoneNumber, this.hashedPassword, payload, false, message, false);
        reply.runOnUiThread(new SendResultRunnable(this, result));
    }
}
