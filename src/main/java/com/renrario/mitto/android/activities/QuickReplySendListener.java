/*
 * Sends the typed quick reply. It builds a ChatMessage with the next local id, turns it into the
 * wire format (encrypted if encryption is on) and stores it in the conversation's database. It
 * then sends it on a new thread and finishes the activity without waiting. SendResultRunnable
 * later toasts the result.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.Date;

final class QuickReplySendListener implements DialogInterface.OnClickListener {
    private QuickReply reply;
    private EditText text;

    QuickReplySendListener(QuickReply reply, EditText text) {
        this.reply = reply;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String message = text.getText().toString();
        AppUtils.log("Sending " + message + " to " + reply.phoneNumber);
        String phoneNumber = AppUtils.getOwnNumber(reply);
        String hashedPassword = AppUtils.getPasswordHash(reply);
        int lastId = (new MessageDatabase(reply, reply.phoneNumber)).getLastId();
        // The new message takes the id after the last stored one: with lastId 41 it gets 42, used
        // for both id arguments.
        int lastIdPlusOne = lastId + 1;
        ChatMessage multiMessage = new ChatMessage(lastIdPlusOne, message, phoneNumber, reply.phoneNumber, new Date(), "NO", lastIdPlusOne);
        String dataToSend = ChatMessage.toWireFormat(multiMessage, MessageUtils.isEncryptionOn(reply), reply);
        MessageDatabase messageDatabase = new MessageDatabase(reply, reply.phoneNumber);
        // The message is stored before sending, so it is kept locally even if the send fails.
        messageDatabase.insertMessage(multiMessage);
        messageDatabase.close();
        new Thread(new SendMessageRunnable(reply, hashedPassword, dataToSend, multiMessage)).start();
        Toast.makeText(reply, "Sending message...", Toast.LENGTH_SHORT).show();
        reply.finish();
    }
}
