/*
 * Runs on the UI thread after LoadContactsTask. It pushes the freshly loaded static list into the
 * adapter when the list is not null, and it always stops the refresh indicator.
 */
package com.renrario.mitto.android.activities;

final class ContactsLoadUiRunnable implements Runnable{
    private LoadContactsTask task;
    ContactsLoadUiRunnable (LoadContactsTask ob){
        this.task=ob;
    }
    public final void run() {
        if(Contacts.contactList != null) {
            task.contacts.adapter.setContacts(Contacts.contactList);
        }
        task.contacts.setRefreshing(false);
    }
}
