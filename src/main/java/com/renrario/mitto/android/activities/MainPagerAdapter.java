package com.renrario.mitto.android.activities;

import android.support.v4.app.Fragment;

final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private MainActivity activity;
	private String[] tabTitles = {"Recent", "Contacts", "Me"};
	
	public MainPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
		activity.contactsFragment = new ChatsFragment();
		activity.chatsFragment = new ContactsFragment();
		activity.menuHelper = new ProfileFragment();
	}
	
	@Override
	public final Fragment getItem(int position) {
		return position == 0 ? activity.contactsFragment
				: position == 1 ? activity.chatsFragment : activity.menuHelper;
	}

	@Override
	public final int getCount() {
		return 3;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		return this.tabTitles[position];
	}
}
