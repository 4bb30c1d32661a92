/*
 * Supplies the main screen's three tabs (recent chats, contacts, profile) to a ViewPager. The
 * three fragments are created once in the constructor and stored on the activity, where the search
 * listeners reach the chats fragment.
 */
package com.renrario.mitto.android.activities;

import android.support.v4.app.Fragment;

final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private MainActivity activity;
	private String[] tabTitles = {"Recent", "Contacts", "Me"};
	
	public MainPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
		activity.chatsFragment = new ChatsFragment();
		activity.contactsFragment = new ContactsFragment();
		activity.profileFragment = new ProfileFragment();
	}
	
	@Override
	public final Fragment getItem(int position) {
		// Any position other than 0 or 1 returns the profile fragment.
		return position == 0 ? activity.chatsFragment
				: position == 1 ? activity.contactsFragment : activity.profileFragment;
	}

	@Override
	public final int getCount() {
		return 3;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		// Titles are indexed directly, so positions must stay within 0 to 2, which matches
		// getCount.
		return this.tabTitles[position];
	}
}
