/*
 * Handles the done button of the multi-contact picker. It returns the selected entries to the
 * caller as a string array under "RES" with RESULT_OK, then closes the picker.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrario.mitto.android.adapters.ContactsAdapter;

final class ContactsMultiDoneListener implements View.OnClickListener {
    private ContactsMulti activity;
    ContactsMultiDoneListener (ContactsMulti activity){
        this.activity = activity;
    }
    public final void onClick(View v) {
        String[] contactsParticipate = new String[ContactsAdapter.selectedContacts.size()];
        contactsParticipate = ContactsAdapter.selectedContacts.toArray(contactsParticipate);
        Intent returning = new Intent();
        returning.putExtra("RES",contactsParticipate);
        activity.setResult(Activity.RESULT_OK, returning);
        // The selection is static, so it must be cleared here or the next picker would open with
        // these entries already selected.
        ContactsAdapter.selectedContacts.clear();
        activity.finish();
    }
}
