/*
 * Activity that shows a reply dialog for one phone number taken from the launching intent. It
 * cancels the notification whose id is that number parsed as an int. The dialog title is the
 * contact's display name, with the round-cropped photo as icon when there is one. Without a
 * contact, the title is a name stored in preferences under the number, or else "Unknown number".
 * The dialog holds one text field and four actions, each handled by a listener that receives this
 * activity: send with the typed text, open the chat, close, and cancel.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.contact.ContactHelper;

public class QuickReply extends BaseActivity
{
    String phoneNumber;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        phoneNumber = getIntent().getStringExtra("phonenum_key");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Integer.parseInt throws NumberFormatException when the extra is null or holds anything
        // other than digits in int range.
        notificationManager.cancel(Integer.parseInt(phoneNumber));

        Contact contact = ContactHelper.loadContact(phoneNumber, this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (contact != null) {
            builder.setTitle(contact.getDisplayName());
            Bitmap picture = contact.getPicture();

            if (picture != null) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), MessageUtils.cropRound(picture));
                builder.setIcon(icon);
            }
        } else {
            String displayName = preferences.getString(phoneNumber, null);

            if (displayName != null) {
                builder.setTitle(displayName);
            } else {
                builder.setTitle("Unknown number");
            }
        }

        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        // Caps the reply at 512 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(512)});
        input.requestFocus();
        builder.setView(input);
        builder.setOnCancelListener(new QuickReplyCancelListener(this));
        builder.setPositiveButton("Send", new QuickReplySendListener(this, input));
        builder.setNeutralButton("Open Chat", new QuickReplyChatListener(this));
        builder.setNegativeButton("Close", new QuickReplyDismissListener(this));
        dialog = builder.create();
        // ADJUST_RESIZE lets the dialog window shrink when the soft keyboard opens, so the text
        // field stays visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }
}
