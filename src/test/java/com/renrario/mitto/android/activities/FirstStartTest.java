/*
 * Checks where MainActivity sends the user on launch, depending on what the shared preferences
 * hold: nothing leads to Welcome, a stored phone number alone leads to AccountSetup, and a
 * signed-in account stays on the main screen with its three-page pager.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends MittoTestBase {
    @Test
    public void freshInstallRoutesToWelcome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no account, MainActivity finishes itself instead of staying under Welcome.
        assertTrue(main.isFinishing());
        assertEquals(Welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberWithoutFinishedSetupRoutesToAccountSetup() {
        // commit() writes synchronously, so the number is in place before MainActivity reads it
        // during setup().
        prefs().edit().putString("phonenum", newNumber()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountSetup.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInShowsTheTabs() {
        signIn(newNumber(), "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Null means no other screen was started on top of the tabs.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
