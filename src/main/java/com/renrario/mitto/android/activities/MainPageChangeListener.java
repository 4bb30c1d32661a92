/*
 * Rebuilds the options menu whenever the main pager selects a page. Page 0 gets the main menu and
 * page 1 the contacts menu, each set up through setupSearchMenu.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.R;

final class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	private MainActivity activity;
	
	@Override
	public final void onPageSelected(int position) {
		// The menu is null until the activity has created it, so earlier page changes do nothing.
		// Page 2 is cleared but never refilled, so it ends with an empty menu.
		if(activity.optionsMenu != null) {
			activity.optionsMenu.clear();
			if(position == 0) {
				activity.setupSearchMenu(activity.optionsMenu, R.menu.main);
			} else if(position == 1) {
				activity.setupSearchMenu(activity.optionsMenu, R.menu.contacts);
			}
		}
	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
