/*
 * Lets the user pick one contact for a shortcut from the stored list, sorted with
 * CreateShortcutComparator. The adapter's own clicks are turned off, and taps go to
 * CreateShortcutItemClickListener instead.
 */
package com.renrario.mitto.android.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.contact.ContactHelper;

import java.util.ArrayList;
import java.util.Collections;

public class CreateShortcut extends ActionBarActivity {

	ArrayList contacts;
	ArrayList selectedContacts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_shortcut);
		
		getSupportActionBar().setSubtitle("Choose contact for shortcut");
		
		ListView contactsListView = (ListView)findViewById(R.id.create_shortcut_list);
		contacts = ContactHelper.getStoredContacts(this);
		
		if(contacts != null) {
			Collections.sort(contacts, new CreateShortcutComparator(this));
			
			ContactsAdapter adapter = new ContactsAdapter(this, contacts, true, "", false);
			
			// This is the same list object as the adapter's groups field, not a copy, so changes
			// made through the adapter show here.
			selectedContacts = adapter.groups;
			
			adapter.disableClicks(true);
			
			contactsListView.setOnItemClickListener(new CreateShortcutItemClickListener(this, this));
			contactsListView.setAdapter(adapter);
		}
		
	}
	
}
