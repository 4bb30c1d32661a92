/*
 * Holds a chat group's name, admin, icon and two forms of its member list, and syncs groups from
 * the server into the local groups database. parseGroup reads a
 * "|NAME|=...|ADMIN|=...|ICON|=...|MEMBERS|=..." record. normalizeMembers turns the
 * comma-separated display list into phone keys. storeGroup fetches the group only when it is
 * missing or an update is requested.
 */
package com.renrario.mitto.android;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;

public final class Group
{
	private String icon,name,members,encodedMembers,admin,id;
	private int flag = 0;
	
	public Group(String id,String admin,String encodedMembers,String displayMembers,String name,String icon)
	{
		this(id,admin,encodedMembers,displayMembers,name,icon,0);
	}
	
	public Group(String id,String admin,String encodedMembers,String displayMembers,String name,String icon,int flag)
	{
		this.id = id;
		this.admin = admin;
		this.name = name;
		this.icon = icon;
		this.encodedMembers = encodedMembers;
		this.members = displayMembers;
		this.flag = flag;
	}
	
	public static Group parseGroup(String id,String raw)
	{
		AppUtils.log("Will DS grop " + raw);
		int start = raw.indexOf("|NAME|=");
		// The markers must appear in this order, and the member list runs to the end of the
		// string.
		String name = raw.substring(start + "|NAME|=".length(),raw.indexOf("|ADMIN|="));
		String admin = raw.substring(raw.indexOf("|ADMIN|=") + "|ADMIN|=".length(), raw.indexOf("|ICON|="));
		String icon = raw.substring(raw.indexOf("|ICON|=") + "|ICON|=".length(), raw.indexOf("|MEMBERS|="));
		String displayMembers = raw.substring(raw.indexOf("|MEMBERS|=") + "|MEMBERS|=".length(), raw.length());
		
		String members = normalizeMembers(displayMembers);
		return new Group(id,admin,members,displayMembers,name,icon);
	}
	
	public static void refreshGroup(Context c,String groupId,boolean clear,boolean update)
	{
		// Only update affects the result. clear is passed in but not used here.
		storeGroup(groupId,c,update);
	}
	
	private static void storeGroup(String id,Context c,boolean update)
	{
		GroupsDatabase db = new GroupsDatabase(c);
		Group existing = db.getGroup(id);
		// A stored group is left alone unless update is true. With update true, updateGroup runs
		// even when no row exists.
		if(existing == null || update)
		{
			Group g = parseGroup(id,ServerApi.getGroupInfo(c,id));
			if(update)
			{
				db.updateGroup(g);
				AppUtils.log("NEW NAME " + g.name);
				
			}
			else
			{
				db.insertGroup(g);
			}
		}
		db.close();
	}
	
	public static String normalizeMembers(String display)
	{
		// Entries shorter than 9 characters are dropped. The result has a leading comma and a
		// comma after each key, so "123456789,12" becomes ",<key>," and empty input becomes ",".
		String[] split = display.split(",");
		String members = ",";
		for(int x = 0; x < split.length; x++)
		{
			String phone = split[x];
			if(phone.length() >= 9)
				members += ServerApi.getPhoneKey(phone) + ",";
		}
		return members;
	}
	
	public final String getId() {return this.id;}
	public final void setFlag(int flag){this.flag = flag;}
	public final void setName(String name) {this.name = name;}
	public final String getAdmin() {return this.admin;}
	public final void setIcon(String icon) {this.icon = icon;}
	public final String getName() {return this.name;}
	/**
	 * Only the display list changes here; encodedMembers stays as built.
	 */
	public final void setMembers(String displayMembers) {this.members = displayMembers;}
	public final String getIcon() {return this.icon;}
	public final Bitmap getIconBitmap(){return MessageUtils.decodeBitmap(icon);}
	public final String getEncodedMembers() {return this.encodedMembers;}
	public final String getMembers() {return this.members;}
	public final int getFlag() {return flag;}
	
	public final boolean isUnflagged()
	{
		return flag == 0;
	}
	
}
