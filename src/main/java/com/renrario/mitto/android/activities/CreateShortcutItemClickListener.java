package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;

/**
 * Builds a launcher shortcut that opens Chat for the tapped contact or group.
 */
final class CreateShortcutItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private CreateShortcut cs;
    private Activity activity;

    CreateShortcutItemClickListener(CreateShortcut a, Activity b){
        cs=a;
        activity = b;
    }
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        String phoneNumber = null;
        String chatName = null;
        Bitmap b = null;
        // Contacts come first in the list, then groups. With 5 contacts, position 7 maps to group
        // 2.
        if(position>=cs.contacts.size()){
            Group g = (Group)cs.selectedContacts.get(position-cs.contacts.size());
            // Group ids are prefixed to form the key, e.g. id 12 becomes "GROUP12".
            phoneNumber="GROUP"+g.getId();
            chatName=g.getName();
            if(g!=null){
                if(g.getIconBitmap()!=null){
                    b=g.getIconBitmap();
                }
            }
        } else{
            Contact c = (Contact)cs.contacts.get(position);
            phoneNumber=c.getPhone();
            chatName=c.getDisplayName();
            if(c!=null) {
                if (c.getPicture()!=null) {
                    b=c.getPicture();
                }
            }
        }
        AppUtils.log(phoneNumber);
        Intent shortcutIntent = new Intent(activity, Chat.class);
        shortcutIntent.putExtra("phonenum_key", phoneNumber);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, chatName);
        // The icon is scaled to the launcher icon size. If there is no picture, no icon extra is
        // added.
        int bitmapSize = (int)cs.getResources().getDimension(android.R.dimen.app_icon_size);
        if(b!=null) {
            b = Bitmap.createScaledBitmap(b, bitmapSize, bitmapSize, false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, MessageUtils.cropRound(b));
        }
        // The launcher receives the shortcut through the activity result.
        cs.setResult(Activity.RESULT_OK,intent);
        cs.finish();
    }
}
