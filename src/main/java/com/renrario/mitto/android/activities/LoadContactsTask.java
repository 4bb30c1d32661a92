/*
 * Background refresh for the contacts screen. It syncs with ContactHelper, loads the stored
 * contacts into static Contacts.contactList and sorts them by display name. It then posts
 * ContactsLoadUiRunnable to update the view on the UI thread.
 */
package com.renrario.mitto.android.activities;

import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ContactHelper;

import java.util.Collections;

final class LoadContactsTask extends AsyncTask{
    final Contacts contacts;
    LoadContactsTask(Contacts contacts){
        this.contacts = contacts;
    }
    protected final Object doInBackground(Object[] params) {
        final Contacts that = this.contacts;
        ContactHelper.syncContacts(that);
        Contacts.contactList = ContactHelper.getStoredContacts(that);
        if(Contacts.contactList != null){
            Collections.sort(Contacts.contactList,new ContactsLoadComparator(this));
        }
        that.runOnUiThread(new ContactsLoadUiRunnable(this));
        return null;
    }
}
