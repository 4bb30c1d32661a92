/*
 * Holds one chat contact's details and builds contacts from a server record in the same "|KEY|="
 * style. parseContact pairs the record's ID with an index into a local names array. getPicture
 * decodes the stored picture string into a Bitmap when one is present.
 */
package com.renrario.mitto.android;

import android.graphics.Bitmap;

public final class Contact
{
	private String phone,name,status,displayName,pictureUrl,publicKey;
	private int rank,visibility;
	
	public Contact(String phone,String name,String displayName,String status,String pictureUrl,String publicKey,int rank)
	{
		// The seven-argument form sets visibility to 1, which isDefaultVisibility does not count
		// as default.
		this(phone,name,displayName,status,pictureUrl,publicKey,rank,1);
	}

	public Contact(String phone,String name,String displayName,String status,String pictureUrl,String publicKey,int rank,int visibility)
	{
		this.phone = phone;
		this.name = name;
		this.status = status;
		this.displayName = displayName;
		this.pictureUrl = pictureUrl;
		this.rank = rank;
		this.visibility = visibility;
		this.publicKey = publicKey;
	}
	
	public static Contact parseContact(String raw,StringPair[] names,int rank)
	{
		// The fields must appear in the order ID, PHONENUM, STATUS, USERNAME, PROFILE_PIC,
		// PUBLIC_KEY, and the key runs to the end of the string.
		String id = raw.substring(raw.indexOf("|ID|=") + 5, raw.indexOf("|PHONENUM|="));
		String phone = raw.substring(raw.indexOf("|PHONENUM|=") + 11, raw.indexOf("|STATUS|="));
		String status = raw.substring(raw.indexOf("|STATUS|=") + 9, raw.indexOf("|USERNAME|="));
	    String username = raw.substring(raw.indexOf("|USERNAME|=") + 11, raw.indexOf("|PROFILE_PIC|="));
		String pictureUrl = raw.substring(raw.indexOf("|PROFILE_PIC|=") + 14, raw.indexOf("|PUBLIC_KEY|="));
		
		String publicKey = raw.substring(raw.indexOf("|PUBLIC_KEY|=") + 13);
		
		int nameId = Integer.parseInt(id);
		// The ID indexes names, so it must lie within the array bounds.
		String displayName = names[nameId].getSecond();
		String altName = names[nameId].getFirst();
		
		// A non-empty first entry replaces the server username. The result stores the second entry
		// as name and the username as displayName, and its rank is always 0.
		if(altName.length() > 0)
			username = names[nameId].getFirst();
		
		return new Contact(phone,displayName,username,status,pictureUrl,publicKey,0);
	}
	
	public final String getPhone() {return phone;}
	
	public final void setVisibility(int visibility) 
	{
		this.visibility = visibility;
	}
	
	public final String getName() {return name;}
	
	public final String getStatus() 
	{
		
		return status;
	}
	
	public final String getDisplayName() {return displayName;}
	
	public final String getPictureUrl() {return pictureUrl;}
	public final Bitmap getPicture()
	{
		Bitmap b = null;
		// A null, empty or "0" value, or any decoding exception, yields null.
		if(pictureUrl != null && !pictureUrl.equals("0") && pictureUrl.length() > 0)
		{
			try{b = MessageUtils.decodeBitmap(pictureUrl);}catch(Exception e){}
		}
		
		return b;
	}
	public final String getPublicKey(){return publicKey;}
	public final int getRank() {return rank;}
	public final int getVisibility() {return visibility;}
	
	public final boolean isDefaultVisibility()
	{
		return visibility == 0;
	}
}
