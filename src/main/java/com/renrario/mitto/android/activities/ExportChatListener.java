/*
 * Exports one conversation as a text file and offers it through the share sheet. It picks the
 * database key for the chat and reads all its messages. When the key resolves to a contact, that
 * display name is used for the file name. It then writes one line per message into the app folder
 * and sends the file with ACTION_SEND. The contextual action mode is closed only when some app can
 * receive the share.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.contact.ContactHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

final class ExportChatListener implements DialogInterface.OnClickListener {
    private ChatsFragment fragment;
    private ChatMessage conversation;
    private ActionMode actionMode;
    ExportChatListener(ChatsFragment fragment, ChatMessage conversation, ActionMode actionMode){
        this.fragment = fragment;
        this.conversation=conversation;
        this.actionMode=actionMode;
    }
    public final void onClick(DialogInterface dialog, int which) {
        String ownKey = AppUtils.getOwnKey(fragment.activity);
        String name = conversation.getSenderName();
        // When the conversation's sender name equals the value from AppUtils.getOwnKey, or it went to a group, the
        // name is swapped for getTo(), so the database and file are keyed on that value instead.
        if(name.equals(ownKey) || conversation.getTo().startsWith("GROUP")){
            name=conversation.getTo();
        }
        // Whether the key starts with "GROUP" is passed as the third argument.
        MessageDatabase db = new MessageDatabase(fragment.activity, name, name.startsWith("GROUP"));
        // queryMessages is called with null, and the database is closed as soon as the list is in
        // hand.
        ArrayList<ChatMessage> messages = db.queryMessages(null);

        db.close();
        Contact contact = ContactHelper.loadContact(name,fragment.activity);

        if(contact != null) {
            name = contact.getDisplayName();
        }
        try {
            String path = MessageUtils.appFolder();
            // An existing file with the same name is overwritten, since FileOutputStream opens it
            // in truncating mode.
            String fullPath = path + "/Mitto conversation with " + name + ".txt";
            FileOutputStream fos = new FileOutputStream(fullPath);
            String line;
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = messages.get(i);
                // Each line reads "<date>, <sender> :<text>", so a message "hi" becomes "<date>,
                // <sender> :hi".
                line = AppUtils.formatDate(message.getDate()) + ", ";


                Contact sender = ContactHelper.loadContact(message.getSenderName(),fragment.activity);
                // The raw getFrom() value is used unless the sender name resolves to a stored
                // contact.
                String senderName = message.getFrom();
                if(sender != null) {
                    senderName=sender.getDisplayName();
                }

                line = line + senderName;
                line = line + " :" + message.getText();
                line = line + "\n";

                // getBytes uses the platform default charset.
                fos.write(line.getBytes());
            }

            fos.close();

            File file = new File(fullPath);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mitto conversation with " + name);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // Without a matching activity nothing is started, and the file stays in the app
            // folder.
            if(shareIntent.resolveActivity(fragment.activity.getPackageManager())!= null) {
                fragment.startActivity(shareIntent);
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
