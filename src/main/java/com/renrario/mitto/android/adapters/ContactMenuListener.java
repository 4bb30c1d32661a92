/*
 * Carries out the chosen entry of a contact's long-press menu, picked by its position: 0 dials, 1
 * opens a chat, 2 shows the contact in the People app and 3 toggles favourite state.
 */
package com.renrario.mitto.android.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.activities.ContactsFragment;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.database.ContactsDatabase;

final class ContactMenuListener implements AdapterView.OnItemClickListener {
    private ContactLongClickListener parent;
    private Contact contact;

    ContactMenuListener(ContactLongClickListener parent, Contact contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int which, long arg3) {
        if (which == 0) {
            // Dialing and the People app get the contact's getName value, while the chat uses
            // getPhone.
            ContactHelper.dialNumber(contact.getName(),
                    parent.adapter.activity);
        } else if (which == 1) {
            parent.adapter.startChat(contact.getPhone(), null, true);
        } else if (which == 2) {
            ContactHelper.showOrCreateContact(contact.getName(),
                    parent.adapter.activity);
        } else if(which == 3) {
            // A default-visibility contact is set to 1 and any other contact to 0; the change is
            // then saved and the contacts fragment is reloaded.
            if(contact.isDefaultVisibility()) {
                contact.setVisibility(1);
            } else {
                contact.setVisibility(0);
            }

            ContactsDatabase cdb = new ContactsDatabase(parent.adapter.activity);
            cdb.updateContact(contact, true);
            cdb.close();

            ContactsFragment.refreshContacts();

			// Only this entry dismisses the menu; the other three leave it open.
			parent.dialog.dismiss();
        }
    }
}
