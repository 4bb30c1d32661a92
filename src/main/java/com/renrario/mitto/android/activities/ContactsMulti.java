package com.renrario.mitto.android.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.contact.ContactHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Contact picker with checkboxes for choosing several contacts.
 */
public class ContactsMulti extends BaseActivity {	
	
	ContactsAdapter adapter;

	private Menu menu;

	public static ArrayList contactList = new ArrayList();
	
	private ListView listView;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contacts);
	
		//Refresh contacts every 24 hours
		long lastUpdated = preferences.getLong("last_contacts_update", 0);
		long currentDate = new Date().getTime();
		// 24 hours is 86,400,000 ms. The timestamp key is shared with Contacts, so a refresh in
		// either screen resets both.
		if(currentDate - lastUpdated > (1000 * 60 * 60 * 24))
			refreshContacts();

		listView = (ListView)this.findViewById(R.id.contactsList);
		
		getSupportActionBar().setTitle("Select Contacts");

		String[] contactsToSelect = getIntent().getStringArrayExtra("preselected"); 
		contactList = ContactHelper.getStoredContacts(this);

		if (contactList != null) {
			Collections.sort(contactList, new ContactsMultiComparator(this));
			
			adapter = new ContactsAdapter(this, contactList, false, "", false);
			
			// A new picker starts with none of the picks of one left with back; preselections go
			// into the adapter's static set before the adapter is attached. Entries equal to
			// AppUtils.getOwnNumber(this) are skipped.
			if (savedInstanceState == null)
				ContactsAdapter.selectedContacts.clear();
			if(contactsToSelect != null) {
				for(int i = 0; i < contactsToSelect.length; i++) {
					if(!contactsToSelect[i].equals(AppUtils.getOwnNumber(this)))
						ContactsAdapter.selectedContacts.add(contactsToSelect[i]);
				}
			}
			
			adapter.enableCheckboxes(true);
			listView.setAdapter(adapter);
			
		}//end if
		
		Button doneButton = (Button)findViewById(R.id.contacts_list_cont);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(new ContactsMultiDoneListener(this));
		
	}//end onCreate()
	
	//Fetch contacts and update local store
	private void refreshContacts() {
		setRefreshing(true);
		new ContactsMultiLoadTask(this).execute();
		//Save the time we last did this
        SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("last_contacts_update", new Date().getTime());
		editor.commit();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.contacts, menu);
		// Sharing is not offered in multi-select, so that item is removed.
		menu.removeItem(R.id.menu_contacts_share);
		return super.onCreateOptionsMenu(menu);
	}//end onCreateOptionsMenu()
	
	public void setRefreshing(boolean value) {
		if(menu != null) {
			MenuItem refresh = menu.findItem(R.id.menu_contacts_refresh);
			if(refresh != null) {
				if(value) MenuItemCompat.setActionView(refresh, R.layout.actionbar_progress);
				else MenuItemCompat.setActionView(refresh, (View) null);
			}
		}
	}

	//Handles the user interaction
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_contacts_refresh:
			refreshContacts();
			break;
		default:
			break;
		}//end switch
		return true;
	}//end onOptionsItemSelected()
}//end Contacts()
