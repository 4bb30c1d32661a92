package com.renrario.mitto.android.adapters;

import android.view.View;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.contact.ContactHelper;

/**
 * Shows a dialog for the contact sent in a chat message when clicked
 *  
 */
final class ContactActionClickListener implements View.OnClickListener {
    private ChatAdapter activity;
    private Contact contact;

    public ContactActionClickListener(ChatAdapter activity,
                                      String serialized) {
        this.activity = activity;
        // Parsed once here, so every click shows the same Contact built from the serialized text.
        contact = ContactHelper.loadContact(serialized, activity.activity);
    }

    @Override
    public void onClick(View arg0) {
        // Uses ChatAdapter's static inflater.
        ContactHelper.showContactDialog(activity.activity,
                contact, ChatAdapter.inflater);
    }

}
