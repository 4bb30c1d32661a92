/*
 * Handles a tap on a row of the contacts list by opening a chat with that contact or group. Rows
 * below the count of visible contacts are contacts, and the rest are groups in order. When the
 * adapter holds non-empty share data in sharing mode, a dialog asks first, and
 * ContactSendConfirmListener or GroupSendConfirmListener starts the chat; otherwise the chat
 * starts at once.
 */
package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;

final class ContactItemClickListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	private int position;

	ContactItemClickListener(ContactsAdapter parent, int position) {
		this.adapter = parent;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
        if (position < adapter.visibleContacts.size()) {
            Contact returnedContact = (Contact) adapter.visibleContacts
                    .get(position);

            String phoneNum = returnedContact.getPhone();

            if (adapter.shareData != null
                    && adapter.shareData.length() > 0) {
                if (adapter.sharing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            adapter.activity);
                    builder.setTitle(adapter.sharing ? "Share Media" :
                            "Send Message");
                    builder.setMessage("Send to " + returnedContact.getDisplayName() + "?");
                    builder.setPositiveButton("Send",
                            new ContactSendConfirmListener(this,
                                    phoneNum));
                    builder.show();
                }  else {
                    // Passing sharing, which is false here, makes startChat send the data as text
                    // under string_to_share.
                    adapter.startChat(phoneNum, adapter.shareData,
                            adapter.sharing);
                }
            } else {
                // With no share data, startChat adds no share extras, so the image flag has no
                // effect.
                adapter.startChat(phoneNum, null, true);
            }
        } else {
            // The group index is the position minus the contact count: with 3 contacts, position 4
            // reads groups entry 1.
            Group returnedGroup = (Group) adapter.groups
                    .get(position - adapter.visibleContacts.size());

            // Groups are addressed by a "GROUP" prefix on their id, so id 7 is sent as "GROUP7"
            // where a phone number would go.
            String groupId = "GROUP" + returnedGroup.getId();

            if (adapter.shareData != null
                    && adapter.shareData.length() > 0) {
                if (adapter.sharing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            adapter.activity);
                    builder.setTitle(adapter.sharing ? "Share Media" :
                            "Send Message");
                    builder.setMessage("Send to " + returnedGroup.getName() + "?");
                    builder.setPositiveButton("Send",
                            new GroupSendConfirmListener(this, groupId));
                    builder.show();
                } else {
                    adapter.startChat(groupId, adapter.shareData, adapter.sharing);
                }
            } else {
                adapter.startChat(groupId, null, true);
            }
        } 
	}
}
