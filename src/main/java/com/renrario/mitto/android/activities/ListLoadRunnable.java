package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.contact.ContactHelper;

import java.util.Collections;

/**
 * Refreshes the contact list UI after the contacts have been synced.
 */

final class ListLoadRunnable implements Runnable {
    private BackgroundLoadTask task;

    ListLoadRunnable(final BackgroundLoadTask task) {
        this.task = task;
    }

    /**
     * Runs on the UI thread after the contacts have been synced. Refresh
     * the ListView with the stored data.
     */
    @Override
    public final void run() {
        ContactsFragment fragment = this.task.activity.contactsFragment;

        // Reads the contacts saved by the sync. When none are stored, the list is left as it was
        // and only the progress indicator is hidden.
        ContactsFragment.contacts = ContactHelper
                .getStoredContacts(ContactsFragment.activity);

        if (ContactsFragment.contacts != null) {
            Collections.sort(ContactsFragment.contacts,
                    new ListLoadComparator(fragment));
            ContactsFragment.contactsAdapter = new ContactsAdapter(
                    ContactsFragment.activity, ContactsFragment.contacts,
                    false, "", false);
            // The fragment's list view may not exist yet. The new adapter is still kept in the
            // static field either way.
            if (fragment.allContactsList != null) {
                fragment.allContactsList
                        .setAdapter(ContactsFragment.contactsAdapter);
            }
        }

        this.task.activity.setRefreshing(false);
    }
}
