/*
 * UI-thread step after ContactsMultiLoadTask: hands the static contact list to the adapter if it
 * loaded, then always ends the refresh indicator.
 */
package com.renrario.mitto.android.activities;

final class ContactsMultiLoadRunnable implements Runnable{
    private ContactsMultiLoadTask task;
    ContactsMultiLoadRunnable (ContactsMultiLoadTask ob){
        this.task=ob;
    }
    public final void run() {
        if(ContactsMulti.contactList != null) {
            task.contacts.adapter.setContacts(ContactsMulti.contactList);
        }
        task.contacts.setRefreshing(false);
    }
}
