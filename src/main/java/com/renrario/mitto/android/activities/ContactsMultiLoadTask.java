/*
 * Background reload for the multi-contact picker. It syncs contacts, reads and sorts the stored
 * list into static ContactsMulti.contactList, then posts ContactsMultiLoadRunnable to show it.
 */
package com.renrario.mitto.android.activities;

import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ContactHelper;

import java.util.Collections;

final class ContactsMultiLoadTask extends AsyncTask{
    final ContactsMulti contacts;
    ContactsMultiLoadTask(ContactsMulti contactsMulti){
        this.contacts = contactsMulti;
    }
    protected final Object doInBackground(Object[] params) {
        final ContactsMulti that = contacts;
        ContactHelper.syncContacts(that);
        ContactsMulti.contactList = ContactHelper.getStoredContacts(that);
        if(ContactsMulti.contactList != null){
            Collections.sort(ContactsMulti.contactList,new ContactsMultiLoadComparator(this));
        }
        // Views may only be touched on the UI thread, so the adapter update is posted rather than
        // run here.
        that.runOnUiThread(new ContactsMultiLoadRunnable(this));
        return null;
    }
}
