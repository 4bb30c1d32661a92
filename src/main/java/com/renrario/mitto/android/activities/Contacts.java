/*
 * Lists the stored contacts sorted with ContactsComparator. It also acts as a share target when
 * started with a "string_to_share" or "image_to_share" extra, which is handed to the adapter. A
 * background LoadContactsTask refreshes the store when the last refresh is over twelve hours old
 * or the user taps refresh, and setRefreshing swaps the refresh item for a progress view. The
 * latest instance is kept in a static field so closeContacts can finish it from another class.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.contact.ContactHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Contacts extends BaseActivity {	
	
	ContactsAdapter adapter;

	private Menu menu;

	/**
	 * Static, so the sorted list from the latest onCreate is visible to other classes.
	 */
	public static ArrayList contactList = new ArrayList();
	
	private String shareContent = "";
	private boolean isImageShare = false;
	
	private ListView listView;
	
	private static Activity contactsActivity;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contacts);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	
		//Refresh contacts every 12 hours
		long lastUpdated = preferences.getLong("last_contacts_update", 0);
		long currentDate = new Date().getTime();
		// 1000*60*60*12 = 43,200,000 ms. With no stored time the default 0 makes the first visit
		// refresh.
		if(currentDate - lastUpdated > (1000 * 60 * 60 * 12))
			refreshContacts();
		
		if(getIntent().getExtras().containsKey("string_to_share")) {
			shareContent = getIntent().getStringExtra("string_to_share");
			getSupportActionBar().setTitle("Share with");
			getSupportActionBar().setSubtitle("Select contact");
		}
		
		// Checked after the text extra, so if both extras are present the image wins and
		// isImageShare is set.
		if(getIntent().getExtras().containsKey("image_to_share")) {
			shareContent = getIntent().getStringExtra("image_to_share");
			isImageShare = true;
			getSupportActionBar().setTitle("Share with");
			getSupportActionBar().setSubtitle("Select contact");
		}
		
		listView = (ListView)this.findViewById(R.id.contactsList);

		contactList = ContactHelper.getStoredContacts(this);

		// With no stored contacts the list gets no adapter and stays empty.
		if (contactList != null) {
			
			Collections.sort(contactList, new ContactsComparator(this));
			
			adapter = new ContactsAdapter(this, contactList, true, shareContent, isImageShare);
			listView.setAdapter(adapter);
		}//end if
		
		// closeContacts works only after this line has run at least once; before that
		// contactsActivity is null.
		contactsActivity = this;
	}//end onCreate()
	
	//Fetch contacts and update local store
	private void refreshContacts() {
		setRefreshing(true);
		new LoadContactsTask(this).execute();
		//Save the time we last did this
        SharedPreferences.Editor editor = preferences.edit();
		// The timestamp is saved when the load starts, not when it ends, so a load that fails
		// still delays the next automatic refresh by twelve hours.
		editor.putLong("last_contacts_update", new Date().getTime());
		editor.commit();
	}
	
	public static void closeContacts() {
		contactsActivity.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.contacts, menu);
		return super.onCreateOptionsMenu(menu);
	}//end onCreateOptionsMenu()
	
	public void setRefreshing(boolean value) {
		// There is no menu before onCreateOptionsMenu has run, so calls made earlier, such as a
		// refresh started in onCreate, show no progress view.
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
		case R.id.menu_contacts_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, 
			"Check out Mitto, an awesome messaging app! It's free! app.example");
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_via)));
			break;
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
			// one, and this screen then finishes.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}//end switch
		// Every item, unknown ones included, is reported as handled.
		return true;
	}//end onOptionsItemSelected()
}//end Contacts()
