/*
 * Background task that sends an image, audio or video from the chat, choosing the path by the type
 * marker string. An in-memory bitmap is size-limited, saved as a PNG in the sent-images folder and
 * passed to Chat.sendImage. An image path instead opens the SendImage preview with request code 6.
 * Audio and video read the last database id, then save and display a local message that references
 * the file path. They then call chat.uploadMessage with a placeholder message, the file path, an
 * extension and the local message.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.MessageDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

final class SendMediaTask extends AsyncTask
{
    private Chat chat;
    private String path;
    private String type;
    private Bitmap bitmap;

    public SendMediaTask(Chat chat, Bitmap bitmap)
    {
        this.chat = chat;
        this.bitmap = bitmap;
        // The bitmap constructor always means an image; the path constructor takes its marker from
        // the caller.
        this.type = "|IMAGE|=";
    }

    public SendMediaTask(Chat chat, String path, String type)
    {
        this.chat = chat;
        this.path = path;
        this.type = type;
    }

    private String sendMedia() {
        // Any type other than the three markers falls through and does nothing.
        if (type.equals("|IMAGE|=")) {
            if (bitmap != null) {
                AppUtils.log("***BITMAP**");
                File file = new File(MessageUtils.sentImagesFolder() + "/" + MessageUtils.uniqueName() + ".png");

                try {
                    Bitmap scaled = MessageUtils.limitSize(bitmap);
                    FileOutputStream out = new FileOutputStream(file);
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    chat.sendImage(file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                MessageUtils.limitSize(BitmapFactory.decodeFile(path));
                Intent intent = new Intent(chat, SendImage.class);
                intent.putExtra("|IMAGEPATH|=", path);
                // SendImage hands back the chosen path in the "|IMAGEPATH|=" extra under request
                // code 6.
                chat.startActivityForResult(intent, 6);
            }
        } else if (type.equals("|AUDIO|=")) {
            File file = new File(path);
            MessageDatabase db = Chat.openDatabase(chat);
            // Both messages use lastId + 1 as their id and as their last constructor argument. For
            // example, a last id of 41 gives both 42. The database is closed before the messages
            // are built.
            int lastId = db.getLastId();
            db.close();

            // Local copy shown in the chat, and the message sent once the file is uploaded
            ChatMessage message = new ChatMessage(lastId + 1, "|AUDIOPATH|=" + file.getAbsolutePath(),
                    AppUtils.getOwnNumber(chat), Chat.phoneNumber, new Date(), Chat.mistEnabled, lastId + 1);
            // The upload message holds |AUDIOURL|= followed by the **FILE** placeholder rather
            // than a path, and shares its id with the local message.
            ChatMessage upload = new ChatMessage(lastId + 1, "|AUDIOURL|=**FILE**",
                    AppUtils.getOwnNumber(chat), Chat.phoneNumber, new Date(), Chat.mistEnabled, lastId + 1);
            // The local message is saved and added to the chat before uploadMessage is called.
            Chat.saveMessage(message, chat);
            chat.addMessage(message);
            // Audio is uploaded with ".m4a"; the video branch below uses ".mp4" and the VIDEOPATH
            // and VIDEOURL markers.
            chat.uploadMessage(upload, file.getAbsolutePath(), ".m4a", message);
        } else if (type.equals("|VIDEO|=")) {
            File file = new File(path);
            MessageDatabase db = Chat.openDatabase(chat);
            int lastId = db.getLastId();
            db.close();

            ChatMessage message = new ChatMessage(lastId + 1, "|VIDEOPATH|=" + file.getAbsolutePath(),
                    AppUtils.getOwnNumber(chat), Chat.phoneNumber, new Date(), Chat.mistEnabled, lastId + 1);
            ChatMessage upload = new ChatMessage(lastId + 1, "|VIDEOURL|=**FILE**",
                    AppUtils.getOwnNumber(chat), Chat.phoneNumber, new Date(), Chat.mistEnabled, lastId + 1);
            Chat.saveMessage(message, chat);
            chat.addMessage(message);
            chat.uploadMessage(upload, file.getAbsolutePath(), ".mp4", message);
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] arg0)
    {
        return sendMedia();
    }
}
