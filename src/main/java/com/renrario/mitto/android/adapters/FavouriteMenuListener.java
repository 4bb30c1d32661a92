/*
 * Carries out the chosen entry of a favourite's long-press menu by its position: 0 opens the
 * dialer, 1 opens a chat, and 2 shows the contact or offers to create it.
 */
package com.renrario.mitto.android.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renrario.mitto.android.Contact;

final class FavouriteMenuListener implements AdapterView.OnItemClickListener {
    private FavouriteLongClickListener parent;
    private Contact contact;

    FavouriteMenuListener(FavouriteLongClickListener parent,
                                 Contact contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int which,
                            long arg3) {
        if (which == 0) {
            // ACTION_DIAL fills in the number, taken from getName as a tel URI, but does not place
            // the call.
            Intent dialer = new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", contact.getName(), null));

            parent.adapter.activity.startActivity(dialer);
        } else if (which == 1) {
            parent.adapter.startChat(contact.getPhone(), null, true);
        } else if (which == 2) {
            Intent contactIntent = new Intent();
            // This contacts action looks up the tel number and shows the matching contact, or
            // offers to create one.
            contactIntent.setAction(
                    "com.android.contacts.action.SHOW_OR_CREATE_CONTACT");
            contactIntent.setData(
                    Uri.fromParts("tel", contact.getName(), null));
            parent.adapter.activity.startActivity(contactIntent);
        }
    }
}
