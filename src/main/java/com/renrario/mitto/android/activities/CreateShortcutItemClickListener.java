/*
 * Turns a tapped row of the shortcut picker into a home-screen shortcut result. The shortcut
 * intent opens Chat with the row's phone number or group key. It is named after the contact or
 * group and carries a scaled, round-cropped picture when one exists. The result goes back through
 * setResult and the picker closes.
 */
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

final class CreateShortcutItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private CreateShortcut picker;
    private Activity activity;

    CreateShortcutItemClickListener(CreateShortcut picker, Activity activity){
        this.picker=picker;
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        String phoneNumber = null;
        String chatName = null;
        Bitmap icon = null;
        // Rows list contacts first, then groups: with 10 contacts, position 12 reads
        // picker.selectedContacts index 2 as a Group.
        if(position>=picker.contacts.size()){
            Group g = (Group)picker.selectedContacts.get(position-picker.contacts.size());
            // Groups are addressed by "GROUP" followed by their id in place of a phone number.
            phoneNumber="GROUP"+g.getId();
            chatName=g.getName();
            if(g!=null){
                if(g.getIconBitmap()!=null){
                    icon=g.getIconBitmap();
                }
            }
        } else{
            Contact c = (Contact)picker.contacts.get(position);
            phoneNumber=c.getPhone();
            chatName=c.getDisplayName();
            if(c!=null) {
                if (c.getPicture()!=null) {
                    icon=c.getPicture();
                }
            }
        }
        AppUtils.log(phoneNumber);
        Intent shortcutIntent = new Intent(activity, Chat.class);
        shortcutIntent.putExtra("phonenum_key", phoneNumber);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, chatName);
        // The icon is scaled to the launcher icon size in pixels, without filtering, before it is
        // cropped round.
        int bitmapSize = (int)picker.getResources().getDimension(android.R.dimen.app_icon_size);
        if(icon!=null) {
            icon = Bitmap.createScaledBitmap(icon, bitmapSize, bitmapSize, false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, MessageUtils.cropRound(icon));
        }
        picker.setResult(Activity.RESULT_OK,intent);
        picker.finish();
    }
}
