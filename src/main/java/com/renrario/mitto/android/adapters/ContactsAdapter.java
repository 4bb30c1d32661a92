package com.renrario.mitto.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.activities.Contacts;
import com.renrario.mitto.android.database.GroupsDatabase;

import java.util.ArrayList;

/**
 * Extends BaseAdapter to display a listView for contacts in the app
 *
 *
 */
public final class ContactsAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * List of contacts last given, used to find the clicked contact
	 */
	ArrayList visibleContacts;

	/**
	 * List of contacts shown in the listview
	 */
	private ArrayList contacts;

	/**
	 * Stays null unless the constructor's groups flag is true.
	 */
	public ArrayList groups;
	
	private Contact selectedContact = null;
	private Group selectedGroup = null;
	
	
	/**
	 * Specifies other data to be shared with contact clicked
	 */
	String shareData;
	boolean sharing;
	
	/**
	 * Static, so each new adapter replaces it for all instances.
	 */
	private static LayoutInflater inflater = null;
	Activity activity;

	/**
	 * Phone numbers of the contacts whose checkboxes are checked
	 */
    public static ArrayList<String> selectedContacts = new ArrayList<>();
	
	private boolean checkboxesVisible = false;
	private boolean clicksDisabled = false;
	private boolean groupsEnabled = false;

	/**
	 * Initialise the adapter with the given arrayList of contacts
	 * @param activity the activity containing the listview to be used
     *                 (for starting intents)
	 * @param contactsArray the arrayList of contacts to be visible
	 */
	public ContactsAdapter(Activity activity, ArrayList contactsArray,
                           boolean groups, String shareData, boolean sharing) {
		super();

		this.activity = activity;
		contacts = contactsArray; 
		this.shareData = shareData;
		this.sharing = sharing;
		
		visibleContacts = contactsArray;

		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(groups) {
            this.groupsEnabled = true;
            // Groups are read once here; later changes in the database are not seen until a new
            // adapter is built.
            GroupsDatabase gdb = new GroupsDatabase(activity);
            this.groups = gdb.getAllGroups();
        }
	}
	
	/**
	 * Start a chat activity with the given contact
	 * @param chatWith phone number of intended chat recipient
	 */
	public void startChat(String chatWith, String shareData, boolean image) {
		Intent nextScreen = new Intent(activity, Chat.class);

		// Any non-null value counts as share data here, even an empty string; image picks the
		// extra key.
		if (shareData != null) {
			if (image) {
				nextScreen.putExtra("image_to_share", shareData);
			} else {
				nextScreen.putExtra("string_to_share", shareData);		
			}
			// Called only when something is being shared.
			Contacts.closeContacts();

		}
		nextScreen.putExtra("phonenum_key", chatWith);
		
		activity.startActivity(nextScreen); 
	}
	
	/**
	 * Sets the shown contacts to those specified in the given list
	 * @param arr arrayList of contacts to be shown in the listview
	 */
	public void setContacts(ArrayList arr) {
		contacts = arr;
		visibleContacts = arr;
		notifyDataSetChanged();
	}

	/**
	 * Disables clicks on all items of the list
	 * @param disable not used; clicks are always disabled
	 */
	public void disableClicks(boolean disable) {
		clicksDisabled = true;
	}
	
	/**
	 * Show checkboxes instead of listening to clicks on the entire view
	 * @param enableCheckboxes not used; checkboxes are always shown
	 */
	public void enableCheckboxes(boolean enableCheckboxes) {
		// Once true, getView adds no row click listeners; nothing in this class sets it back to
		// false.
		checkboxesVisible = true;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Contacts come first, then groups: 3 contacts and 2 groups give 5 rows.
		return contacts.size() + (groupsEnabled ? groups.size() : 0);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the contact or group.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position; 
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean isGroup = false;

		// A fresh row is inflated on every call and convertView is ignored, so no listener or
		// check state carries over from another row.
		View vi = inflater.inflate(R.layout.contacts_list_adapter, null);

		ContactViewHolder holder = new ContactViewHolder(); holder.nameView = (TextView)
				vi.findViewById(R.id.name);
		holder.phoneView = (TextView) vi.findViewById(R.id.phonenum);
		holder.statusView = (TextView) vi.findViewById(R.id.status);
		holder.iconView = (ImageView)vi.findViewById(R.id.icon);
		holder.checkBox = (CheckBox) vi.findViewById(R.id.contacts_list_checkboxx);
		if (!checkboxesVisible) {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		vi.setTag(holder);
		
		// These fields are shared between calls, so they are cleared before each row is bound.
		selectedContact = null; selectedGroup = null;

		// rows after the contacts show the groups
		if (position < contacts.size()) {
			selectedContact = (Contact) contacts.get(position);
		} else {
			// Group rows follow the contacts: with 3 contacts, position 4 is groups.get(1).
			selectedGroup = (Group) groups.get(position -
					contacts.size());
			isGroup = true;
		}
	 
	        // Default icon first, replaced below only when a bitmap exists.
	        holder.iconView.setImageResource(R.drawable.ic_contact_picture);

	        if(isGroup) {
                holder.nameView.setText("Group: " +
                        selectedGroup.getName());
				holder.phoneView.setText("");
                holder.statusView.setText("");

				if(selectedGroup.getIconBitmap()!= null) {
					holder.iconView.setImageBitmap(
							selectedGroup.getIconBitmap());
				}
	        } else {
				holder.nameView.setText(selectedContact.getDisplayName());
				holder.phoneView.setText(selectedContact.getName());
				holder.statusView.setText(selectedContact.getStatus());

				if (selectedContact.getPicture() != null)
					holder.iconView.setImageBitmap(selectedContact.getPicture());
	        }
		
	        if (checkboxesVisible) {
	        	String phoneNum = ((Contact) contacts.get(position)).getName();

	        	// The checked state is restored before the listener is attached, so restoring it
	        	// does not touch selectedContacts. That list is static, so checks persist across
	        	// adapter instances.
	        	holder.checkBox.setChecked(selectedContacts.contains(phoneNum));
	        	holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, phoneNum));
	        	
	        } else {
	        	if (!clicksDisabled) {
	        		vi.setOnClickListener(new ContactItemClickListener(this,
                            position));
	        		// The long-press menu is offered only on contact rows when there is no share
	        		// data, either null or empty.
	        		if (!isGroup && (shareData == null || !(shareData.length() > 0))) {
	        			vi.setOnLongClickListener(new ContactLongClickListener(this,
                                position));
	        		}
	        	}
	        }
		return vi;
	}

	@Override
	public void onClick(View arg0) {
		
	}
}
