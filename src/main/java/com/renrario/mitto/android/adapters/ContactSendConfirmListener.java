/*
 * Send button of the confirmation dialog for a contact: starts the chat with the number captured
 * when the dialog was built, using the adapter's share data and sharing flag as they are at click
 * time.
 */
package com.renrario.mitto.android.adapters;

import android.content.DialogInterface;

final class ContactSendConfirmListener implements DialogInterface.OnClickListener {
    private ContactItemClickListener parent;
    private String contactId;

    ContactSendConfirmListener(ContactItemClickListener parent, String contactId) {
        this.parent = parent;
        this.contactId = contactId;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.startChat(contactId, parent.adapter.shareData, parent.adapter.sharing);
    }
}
