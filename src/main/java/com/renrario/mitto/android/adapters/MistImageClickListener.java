/*
 * Opens a mist image from the chat in MistViewer and records that it was seen. Only messages of
 * type "|IMAGE|=" react to a click. For these, the viewer gets the image data, the message's mist
 * flag is cleared and saved through a MessageDatabase opened with the stored key, and Chat.handler
 * is sent a message. Clicks on other types do nothing.
 */
package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.activities.MistViewer;
import com.renrario.mitto.android.database.MessageDatabase;

/**
 * Listens to clicks on mist images in the chat and shows the
 * image using the MistViewer activity
 *
 */
final class MistImageClickListener implements View.OnClickListener {
    private ChatAdapter owner;
    private String messageType;
    private String imageData;
    private ChatMessage message;
    private String key;

    MistImageClickListener(ChatAdapter owner, String messageType,
                           String imageData, ChatMessage message, String key) {

        this.owner = owner;
        this.messageType = messageType;
        this.imageData = imageData;
        this.message = message;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        if (messageType.equals("|IMAGE|=")) {
            Intent nextScreen = new Intent(owner.activity, MistViewer.class);
            nextScreen.putExtra("image_enc", imageData);
            owner.activity.startActivity(nextScreen);

            AppUtils.log("Viewing mist with id" + message.getIndex());
            MessageDatabase db = new MessageDatabase(owner.activity, key);

            // The flag is cleared on the same ChatMessage object that is saved on the next line.
            message.updateMist(false);

            db.updateMessage(message);
            db.close();

            Message msg = Message.obtain();
            msg.arg1 = 30;
            // dispatchMessage runs the handler on the calling thread at once instead of queueing
            // the message; 30 in arg1 is the code the handler receives.
            Chat.handler.dispatchMessage(msg);
        }
    }
}
