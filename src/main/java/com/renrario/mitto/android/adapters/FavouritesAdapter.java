package com.renrario.mitto.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.Chat;

import java.util.ArrayList;

/**
 * Extends BaseAdapter to display a listView for contacts in the app
 *
 */
public final class FavouritesAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * List of contacts that can currently be viewed
	 */
	ArrayList favourites;
	
	/**
	 * Shared between getView calls and overwritten on every bind.
	 */
	private Contact currentContact = null;

	/**
	 * Static, so each new adapter replaces it for all instances.
	 */
	private static LayoutInflater inflater = null;
	Activity activity;

	/**
	 * Initialise the adapter with the given arrayList of contacts
	 * @param activity the activity containing the listview to be used (for starting intents)
	 * @param contactsArray the arrayList of contacts to be visible
	 */
	public FavouritesAdapter(Activity activity, ArrayList contactsArray) {
		super();

		this.activity = activity;
		favourites = contactsArray; 

		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Data to be shared with the clicked contact; there is never any here
	 */
	static String getShareData(FavouritesAdapter adapter) {
		return null;
	}

	/**
	 * Whether the shared data is an image; always false here
	 */
	static boolean isSharing(FavouritesAdapter adapter) {
		return false;
	}
	
	
	/**
	 * Start a chat activity with the given contact
	 * @param chatWith phone number of intended chat recipient
	 */
	public void startChat(String chatWith, String shareData, boolean image) {
		Intent nextScreen = new Intent(activity, Chat.class);
		
		// Unlike ContactsAdapter, sharing here does not call Contacts.closeContacts.
		if (shareData != null) {
			if (image) {
				nextScreen.putExtra("image_to_share", shareData);
			} else {
				nextScreen.putExtra("string_to_share", shareData);		
			}
		}		
		nextScreen.putExtra("phonenum_key", chatWith);
		
		activity.startActivity(nextScreen); 
	}
	
	/**
	 * Sets the contacts to those in the given list
	 * @param arr arrayList of contacts to be shown in the listview
	 */
	public void setFavourites(ArrayList arr) {
		favourites = arr;
		notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Reports one row when the list is empty.
		return (favourites.size() <= 0) ? 1 : favourites.size(); 
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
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
		View vi = convertView;
		
        // Rows are recycled: the holder is built only when inflating, and later binds reuse it
        // from the tag.
        if( vi == null ) {
        	vi = inflater.inflate(R.layout.contacts_favourites_adapter, null);
        	
        	FavouriteViewHolder holder= new FavouriteViewHolder();
        	
        	holder.nameView = (TextView) vi.findViewById(R.id.contacts_fave_name);
        	holder.iconView = (ImageView) vi.findViewById(R.id.contacts_fave_icon);
        	
            vi.setTag(holder);
        }
		// An empty list has one placeholder row, which is hidden.
		vi.setVisibility(favourites.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		if (favourites.isEmpty()) {
			return vi;
		}
		
		currentContact = null; currentContact = (Contact) favourites.get(position);
		
        FavouriteViewHolder holder = (FavouriteViewHolder) vi.getTag();

        holder.nameView.setText(currentContact.getDisplayName());

        Bitmap scaledBitmap;
        
        Bitmap contactBitmap = currentContact.getPicture();
        
		// The default picture is decoded again on every bind that lacks a contact picture.
		if (contactBitmap == null)
			contactBitmap = BitmapFactory.
	              decodeResource(activity.getResources(), R.drawable.
	                    ic_contact_picture);
		// Scaled to exactly 400x400 without filtering, so aspect ratio is not kept: a 200x100
		// picture is stretched to 400x400. This runs on every bind.
		scaledBitmap = Bitmap.createScaledBitmap(contactBitmap,
                    400, 400, false);

		holder.iconView.setImageBitmap(scaledBitmap);
        
        // Set on every bind, replacing the recycled row's previous listeners so that the current
        // position is used.
        vi.setOnClickListener(new FavouriteClickListener(this, position));
        vi.setOnLongClickListener(new FavouriteLongClickListener(this,
                position));
        
        return vi;
	}

	@Override
	public void onClick(View v) {
		
	}
}
