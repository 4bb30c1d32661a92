/*
 * Feeds the tutorial pager eleven pages, numbered 0 to 10, each a new TutorialPageFragment for its
 * position.
 */
package com.renrario.mitto.android.activities;

import android.support.v4.app.Fragment;

final class TutorialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public TutorialPagerAdapter(Tutorial tutorial, android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int i) {
        return new TutorialPageFragment(i);
    }

    @Override
    public final int getCount() {
        // Page 10 holds the finish button, so the count is the last page number plus one.
        return 11;
    }
}
