/*
 * Robolectric tests of MainActivity's contacts tab, the single and multiple contact pickers, the
 * status page and the profile picture, all run against a signed-in account and one registered
 * peer. Setup clears the static ContactsFragment.faveAdapter by reflection so favourites from an
 * earlier test cannot show up again. It then registers bob with a status and an 8x8 picture,
 * writes a four-entry address book and installs AddressBook as the "media" content provider. Tests
 * act on views, alert dialogs and menu items, then check the intents the shadows record or the
 * account fields read through mine. Results that arrive later are polled with waitFor.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

/** Issue 12: contacts tab, pickers, profile (jobs B5-B9, B15, B16). */
public class ContactsProfileJobsTest extends MittoTestBase {
    /**
     * bobHash is the value registerPeer returns and is passed back to ServerApi for bob's status
     * and picture.
     */
    String me, bob, bobKey, bobHash;

    @Before
    public void twoAccountsAndAnAddressBook() throws Exception {
        // The favourites adapter is a static field and outlives a single test, so it is reset to
        // null before each one.
        java.lang.reflect.Field f = ContactsFragment.class.getDeclaredField("faveAdapter");
        f.setAccessible(true);
        f.set(null, null);
        me = newNumber();
        signIn(me, "Ann");
        bob = newNumber();
        bobHash = registerPeer(bob, "bob on server");
        bobKey = key(bob);
        ServerApi.setStatus(app, bobKey, bobHash, "At work");
        ServerApi.setProfilePic(app, bobKey, bobHash, MessageUtils.encodeBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Name and number pairs: only Bob has an account, "No account" gets a fresh unregistered
        // number, "Myself" is the signed-in number and "Short" is short, so the refreshed tab is
        // expected to list Bob alone.
        addressBook("Bob", bob, "No account", newNumber(), "Myself", me, "Short", "12345");
        Robolectric.setupContentProvider(AddressBook.class, "media");
    }

    /**
     * Page 1 is the contacts tab and page 2 the status and profile page; idle runs the looper so
     * the page's views exist before lookup.
     */
    private MainActivity mainOnPage(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
        idle();
        return main;
    }

    /**
     * A fresh view with no convertView, so no state from recycling carries into the check.
     */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Clicks item i in the list of the most recent alert dialog, which is how the row menus offer
     * their choices.
     */
    private static void menuChoice(int i) {
        ((ListView) shadowOf(getLatestAlertDialog()).getView()).performItemClick(null, i, i);
    }

    /** Class and phonenum_key of the next started activity, or action and number of a tel: intent. */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Activity intents have a component and give ".activities.Chat key"; a dial intent has
        // none and gives its action plus the number from the tel: data.
        return next.getComponent() != null ? next.getComponent().getShortClassName() + " " + next.getStringExtra("phonenum_key")
                : next.getAction() + " " + next.getData().getSchemeSpecificPart();
    }

    private String mine(String field) {
        return userField(key(me), field);
    }

    @Test
    public void contactsTabRefreshShowsAccountsAndOpensChatsAndMenus() throws Exception {
        MainActivity main = mainOnPage(1);
        shadowOf(main).clickMenuItem(R.id.menu_contacts_refresh);
        // The refresh finishes later; the static contacts list stays null until it does.
        waitFor(() -> ContactsFragment.contacts != null, 20000);
        ListView list = (ListView) main.findViewById(R.id.list_all_contacts);
        assertEquals(1, list.getAdapter().getCount());
        View bobRow = row(list, 0);
        assertEquals("Bob At work", text(bobRow, R.id.name) + " " + text(bobRow, R.id.status));
        // Width 8 matches the bitmap uploaded for bob in setup, so the row shows the server
        // picture.
        assertEquals(8, ((BitmapDrawable) ((ImageView) bobRow.findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
        // The expected dial text is the number with its spaces removed.
        String chat = ".activities.Chat " + bobKey, tel = " " + bob.replace(" ", "");

        bobRow.performClick();
        assertEquals(chat, started(main));
        bobRow.performLongClick();
        // Choice 0 dials, choice 2 opens show-or-create-contact, and choice 3 (below) adds a
        // favourite and refreshes the tab.
        menuChoice(0);
        assertEquals(Intent.ACTION_DIAL + tel, started(main));
        menuChoice(2);
        assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT" + tel, started(main));
        // An account that a sync stored meanwhile shows once the favourite choice refreshes the tab.
        String cy = newNumber();
        // Cy is registered and synced only after the tab loaded, so the second row proves that the
        // favourite choice reloads the stored accounts.
        registerPeer(cy, "Cy");
        addressBook("Bob", bob, "Cy", cy);
        ContactHelper.syncContacts(app);
        menuChoice(3);
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).performClick();
        assertEquals(".activities.Chat " + key(cy), started(main));
        AdapterView<?> faves = (AdapterView<?>) main.findViewById(R.id.grid_fave_contacts);
        assertEquals(View.VISIBLE, faves.getVisibility());
        row(faves, 0).performClick();
        assertEquals(chat, started(main));
        // A long press on a favourite opens its menu, and the release opens no chat behind it.
        idle();
        View fave = faves.getChildAt(0);
        // The finger stays down for one second of looper time, longer than a long-press timeout,
        // then lifts.
        fave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fave.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals("Bob", shadowOf(getLatestAlertDialog()).getTitle().toString());
        // The long press shows bob's menu, and the release starts no chat.
        assertNull(shadowOf(main).getNextStartedActivity());

        MessageDatabase db = new MessageDatabase(app, bobKey);
        // A message from bob gives the chat a row with a left-hand profile picture to tap.
        db.insertMessage(new ChatMessage(1, "hi", bob, key(me), new Date(), 2, "NO", 1));
        db.close();
        ActivityController<Chat> controller = Robolectric.buildActivity(Chat.class,
                new Intent(app, Chat.class).putExtra("phonenum_key", bobKey)).setup();
        ListView messages = (ListView) controller.get().findViewById(R.id.conversation);
        row(messages, messages.getAdapter().getCount() - 1).findViewById(R.id.message_profile_pic_left).performClick();
        assertEquals("Bob", shadowOf(getLatestAlertDialog()).getTitle().toString());
        shadowOf(getLatestAlertDialog()).getView().findViewById(R.id.contact_info_call).performClick();
        assertEquals(Intent.ACTION_DIAL + tel, started(controller.get()));
        // The chat is run through its lifecycle to the end so it does not stay alive for the steps
        // that follow.
        controller.pause().stop().destroy();

        shadowOf(main).clickMenuItem(R.id.menu_contacts_share);
        // Share wraps the ACTION_SEND in another intent's EXTRA_INTENT, so the inner intent is
        // checked.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getAction().equals(Intent.ACTION_SEND) && send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out Mitto"));
    }

    @Test
    public void pickersHandTheChosenContactOn() throws Exception {
        // A crash on a background thread would not fail the test on its own, so the default
        // handler records it instead.
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // Copy of the entries that include bob, restored after the picker runs against an address
        // book without him.
        String[] withBob = AddressBook.entries.toArray(new String[0]);
        addressBook("No account", newNumber());
        // Setting the last update time to 0 makes the multi picker start a contacts update when it
        // opens.
        prefs().edit().putLong("last_contacts_update", 0).commit();
        Robolectric.buildActivity(ContactsMulti.class, new Intent(app, ContactsMulti.class)).setup();
        // Returns early if a crash is recorded, or else after 3000, and the handler is restored
        // before the assertion so a failure cannot leave it installed.
        waitFor(() -> crash[0] != null, 3000);
        Thread.setDefaultUncaughtExceptionHandler(was);
        assertNull(crash[0]);
        addressBook(withBob);
        ContactHelper.syncContacts(app);
        Contacts picker = Robolectric.buildActivity(Contacts.class,
                new Intent(app, Contacts.class).putExtra("string_to_share", "hello")).setup().get();
        row((ListView) picker.findViewById(R.id.contactsList), 0).performClick();
        Intent chat = shadowOf(picker).getNextStartedActivity();
        // The shared text travels on to the chat with bob's key.
        assertEquals(bobKey + " hello", chat.getStringExtra("phonenum_key") + " " + chat.getStringExtra("string_to_share"));
        assertTrue(picker.isFinishing());

        // Picks of a picker left with back do not come back in the next one.
        ContactsMulti left = Robolectric.buildActivity(ContactsMulti.class, new Intent(app, ContactsMulti.class)).setup().get();
        ((CheckBox) row((ListView) left.findViewById(R.id.contactsList), 0).findViewById(R.id.contacts_list_checkboxx)).setChecked(true);
        // Leaving with back must drop the box ticked above.
        left.onBackPressed();
        ContactsMulti multi = Robolectric.buildActivity(ContactsMulti.class,
                new Intent(app, ContactsMulti.class).putExtra("preselected", new String[]{me})).setup().get();
        CheckBox box = (CheckBox) row((ListView) multi.findViewById(R.id.contactsList), 0).findViewById(R.id.contacts_list_checkboxx);
        assertFalse(box.isChecked());
        box.setChecked(true);
        multi.findViewById(R.id.contacts_list_cont).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        // The result holds the checked numbers under "RES", with spaces removed.
        assertArrayEquals(new String[]{bob.replace(" ", "")}, shadowOf(multi).getResultIntent().getStringArrayExtra("RES"));
    }

    @Test
    public void statusIsSentKeptInHistoryEditedAndDeleted() throws Exception {
        MainActivity main = mainOnPage(2);
        ListView statuses = (ListView) main.findViewById(R.id.status_list);
        android.content.SharedPreferences history = app.getSharedPreferences("statuses", 0);
        String[] sent = {"Busy", "Free"};
        for (int i = 0; i < 2; i++) {
            ((TextView) main.findViewById(R.id.status_input)).setText(sent[i]);
            main.findViewById(R.id.status_set).performClick();
            // A copy that is effectively final, so the lambda can use the count expected after
            // each send.
            int rows = i + 1;
            waitFor(() -> statuses.getAdapter() != null && statuses.getAdapter().getCount() == rows, 20000);
        }
        // The latest status is stored both on the server and in preferences.
        assertEquals("Free Free", mine("STATUS") + " " + prefs().getString("status", null));

        // Tapping the "Busy" row re-sends it; "max" stays at 1 with two entries and drops to 0
        // after one delete, so re-sending adds no history entry.
        row(statuses, 0).performClick();
        waitFor(() -> "Busy".equals(mine("STATUS")), 20000);
        assertEquals(1, history.getInt("max", -1));
        // A row scrolled on to another status edits that one.
        statuses.getAdapter().getView(1, row(statuses, 0), statuses).findViewById(R.id.status_list_edit).performClick();
        ((TextView) shadowOf(getLatestAlertDialog()).getView()).setText("Free now");
        press(AlertDialog.BUTTON_POSITIVE);
        // Deleting row 0 removes "Busy", which leaves the edited "Free now" at the top.
        row(statuses, 0).findViewById(R.id.status_list_del).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, history.getInt("max", -1));
        assertEquals("Free now", text(row(statuses, 0), R.id.status_list_status));
    }

    @Test
    public void profilePictureFromCameraOrGalleryIsSentAndCleared() throws Exception {
        // Installed handlers let the camera and gallery intents resolve to an activity.
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera");
        installApp(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "gallery");
        MainActivity main = mainOnPage(2);
        main.findViewById(R.id.profile_pic_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The camera output uri carries the target file in its "file" query parameter, and a
        // 300x150 png is written there as if it were the photo.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getQueryParameter("file")), 300, 150, 0);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !mine("PROFILE_PIC").equals("0"), 20000);
        // The picture is uploaded at height 160, not the source's 150.
        assertEquals(160, MessageUtils.decodeBitmap(mine("PROFILE_PIC")).getHeight());
        String fromCamera = mine("PROFILE_PIC");

        File picked = new File(app.getCacheDir(), "picked.png");
        png(picked, 40, 20, 0);
        main.findViewById(R.id.profile_pic_gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1?file=" + picked.getPath())));
        waitFor(() -> !mine("PROFILE_PIC").equals(fromCamera), 20000);
        assertNotNull(MessageUtils.decodeBitmap(mine("PROFILE_PIC")));
        String fromGallery = mine("PROFILE_PIC");
        // A picker whose provider gives no file path leaves the picture as it is.
        main.findViewById(R.id.profile_pic_gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/9")));
        // A change that never happens cannot be polled for, so a fixed wait comes before checking
        // that the picture is unchanged.
        Thread.sleep(500);
        assertEquals(fromGallery, mine("PROFILE_PIC"));

        main.findViewById(R.id.profile_pic_clear).performClick();
        // Clearing sets the server field to "0", while the preview still shows a bitmap.
        waitFor(() -> mine("PROFILE_PIC").equals("0"), 20000);
        assertEquals("0", mine("PROFILE_PIC"));
        assertNotNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.profile_pic_preview)).getDrawable()).getBitmap());
    }
}
