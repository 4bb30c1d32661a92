/*
 * Keeps one row's checkbox and the static ContactsAdapter.selectedContacts list in step: checking
 * the box adds the row's phone number, and unchecking it removes that number.
 */
package com.renrario.mitto.android.adapters;

import android.widget.CompoundButton;

import com.renrario.mitto.android.AppUtils;


final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private String phoneNum;

	CheckChangeListener(ContactsAdapter parent, String phoneNum) {
		this.phoneNum = phoneNum;
	}


	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean on) {
		AppUtils.log("CHECK CHANGE " + phoneNum);
		if (on) {
			// Skipping a number that is already present keeps each number in the list only once.
			if (!ContactsAdapter.selectedContacts.contains(phoneNum)) {
				ContactsAdapter.selectedContacts.add(phoneNum);
			}
		} else {
			ContactsAdapter.selectedContacts.remove(phoneNum);
		}

	}
}
