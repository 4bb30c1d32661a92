package com.renrario.mitto.android.adapters;

import android.view.View;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.contact.ContactHelper;

/**
 * Shows a dialog for the contact sent in a chat message when clicked
 *  
 */
final class ContactActionClickListener implements View.OnClickListener {
    private ChatAdapter adapter;
    private Contact contact;

    public ContactActionClickListener(ChatAdapter adapter,
                                      String phoneNumber) {
        this.adapter = adapter;
        // Looked up once here, so every click shows the same Contact.
        contact = ContactHelper.loadContact(phoneNumber, adapter.activity);
    }

    @Override
    public void onClick(View arg0) {
        // Uses ChatAdapter's static inflater.
        ContactHelper.showContactDialog(adapter.activity,
                contact, ChatAdapter.inflater);
    }

}
