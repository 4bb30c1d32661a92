/*
 * The tests drive the real sign-up screens by setting text and clicking. They wait for background
 * work, then pass the intent each screen started into the next one: Welcome, then AccountSetup,
 * then Tutorial. The SMS check is closed by hand: the text of the SMS the app sent is packed into
 * a PDU by smsPdu and broadcast back as a received message. Peers, groups, statuses and pictures
 * are put on the server beforehand through ServerApi calls, and results are checked in the shared
 * preferences, the server's user records and the local databases.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and log-in through Welcome, AccountSetup and Tutorial, against the server replacement. */
public class AccountJobsTest extends MittoTestBase {

    @Before
    public void emptyAddressBook() {
        // Runs before every test, so each test starts from an address book built by the
        // no-argument addressBook call.
        addressBook();
    }

    /** An SMS-DELIVER PDU (GSM 7-bit) as the radio hands it to the SMS_RECEIVED broadcast. */
    static byte[] smsPdu(String from, String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Every non-digit is stripped, so "+1 555-0100" becomes "15550100".
        String digits = from.replaceAll("[^0-9]", "");
        pdu.write(0);
        pdu.write(4);
        // This is the count of digits, not of bytes: "12345" writes 5, although it fills three
        // bytes below.
        pdu.write(digits.length());
        pdu.write(0x91);
        // An odd count is padded with F so the digits always pair up, for example "12345" becomes
        // "12345F".
        String d = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < d.length(); i += 2) {
            // Each pair is written swapped and read as hex: "12345F" gives "21", "43" and "F5",
            // that is 0x21, 0x43 and 0xF5. This works because the digits and F are all hex
            // characters.
            pdu.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        }
        // These bytes are copied unchanged into every PDU, whatever the sender or body.
        byte[] rest = {0, 0, 0x42, 0x10, 0x51, 0x21, 0x43, 0x65, 0};
        pdu.write(rest, 0, rest.length);
        // The body is packed by a platform-internal helper. Characters it cannot encode make it
        // throw, and the throws clause passes that up.
        byte[] ud = GsmAlphabet.stringToGsm7BitPacked(body);
        pdu.write(ud, 0, ud.length);
        return pdu.toByteArray();
    }

    /**
     * The id must name an EditText in the activity's current layout, or the cast or the call
     * fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * peekNextStartedActivity does not consume the intent, so a later getNextStartedActivity still
     * returns it. The intent must carry an explicit component.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void newAccountRegistersAfterSmsCheckAndRunsTheTutorial() throws Exception {
        // The test never types a number, so the destination check below depends on Welcome taking
        // the number from the telephony line-1 number.
        String number = newNumber();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(number);
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.findViewById(R.id.welcome_next).performClick();
        // The password field only exists after the first click's background step has swapped the
        // layout, so the test waits for it to appear.
        waitFor(() -> welcome.findViewById(R.id.welcome_password) != null, 20000);
        assertEquals("Please choose a password to prevent unauthorized access to your messages",
                text(welcome, R.id.welcome_password_info));
        type(welcome, R.id.welcome_password, "sesame99");
        type(welcome, R.id.welcome_password_confirm, "sesame99");
        welcome.findViewById(R.id.welcome_next).performClick();

        // The SMS the app sent is read back here, and its text is returned as an incoming message
        // to complete the check.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(number, sms.getDestinationAddress());
        // The next button stays hidden while the SMS check is pending and reappears only once the
        // broadcast has been handled.
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.welcome_next).getVisibility());
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra holds an Object[] of raw byte[] PDUs, with one element per message
        // part.
        received.putExtra("pdus", new Object[]{smsPdu(number, sms.getText())});
        app.sendBroadcast(received);
        // Idling lets the broadcast receiver run on the main looper before the visibility check.
        idle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_next).getVisibility());

        type(welcome, R.id.welcome_profile_name, "Ann");
        welcome.findViewById(R.id.welcome_next).performClick();
        waitFor(() -> started(welcome) != null, 20000);
        assertEquals(AccountSetup.class.getName(), started(welcome));
        assertEquals(number, prefs().getString("phonenum", null));
        // The stored password is the SHA-512 hex digest of the typed password, not the text
        // itself.
        assertEquals(ServerApi.sha512Hex("sesame99"), prefs().getString("password", null));
        assertEquals("Ann", prefs().getString("username", null));
        String details = ServerApi.getUserDetails(app, new String[]{ServerApi.getPhoneKey(number)});
        // The "?" default cannot match a real key, so a missing public_key preference fails the
        // check. Passing details as the message shows the server record on failure.
        assertTrue(details, details.endsWith("|PUBLIC_KEY|=" + prefs().getString("public_key", "?")));

        // getNextStartedActivity consumes the intent Welcome started, so AccountSetup receives its
        // extras unchanged.
        AccountSetup setup = Robolectric.buildActivity(AccountSetup.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        waitFor(() -> started(setup) != null, 20000);
        assertTrue(prefs().getBoolean("setup_complete", false));
        ActivityController<Tutorial> pages = Robolectric.buildActivity(Tutorial.class, shadowOf(setup).getNextStartedActivity()).setup();
        ViewPager pager = (ViewPager) pages.get().findViewById(R.id.pager);
        // Page 0 is already showing, so the loop starts at 1. Each idle lets the page change
        // settle before the next one.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle();
        }
        // Turning the device rebuilds the pages: the last one keeps its finish button.
        Tutorial tutorial = pages.recreate().get();
        // The pager is looked up again because the old one belongs to the destroyed instance.
        pager = (ViewPager) tutorial.findViewById(R.id.pager);
        // Only the child whose finish button is visible gets clicked; the other pages keep it
        // hidden.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View finish = pager.getChildAt(i).findViewById(R.id.tutorial_finished);
            if (finish.getVisibility() == View.VISIBLE) {
                finish.performClick();
            }
        }
        assertTrue(tutorial.isFinishing());
        assertEquals(MainActivity.class.getName(), started(tutorial));
        // Every live StartupSyncThread is joined, so the backup check runs only after startup sync
        // has ended.
        for (Thread sync : Thread.getAllStackTraces().keySet()) {
            if (sync instanceof StartupSyncThread) {
                sync.join();
            }
        }
        assertEquals("no message database yet, so no backup", 0, new File(MessageUtils.backupsFolder()).list().length);
    }

    @Test
    public void welcomeRefusesEmptyNumberShortOrMismatchedPasswordAndNoServer() throws Exception {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.findViewById(R.id.welcome_next).performClick();
        // No line-1 number is set in this test, so the phone field is empty and the first click is
        // refused.
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        type(welcome, R.id.welcome_phonenum, newNumber());
        // The real server URL is saved so it can be restored. Port 1 on loopback is unreachable,
        // so the request fails.
        String server = prefs().getString("server_url", null);
        prefs().edit().putString("server_url", "http://127.0.0.1:1").commit();
        welcome.findViewById(R.id.welcome_next).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("An error"), 20000);
        assertEquals("An error occured. Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // The next button is visible again after the failure, so the user can retry.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_next).getVisibility());

        prefs().edit().putString("server_url", server).commit();
        welcome.findViewById(R.id.welcome_next).performClick();
        waitFor(() -> welcome.findViewById(R.id.welcome_password) != null, 20000);
        TextView info = (TextView) welcome.findViewById(R.id.welcome_password_info);
        // "abc" has 3 characters, below the minimum of 6, so the length error is shown even though
        // both fields match.
        type(welcome, R.id.welcome_password, "abc");
        type(welcome, R.id.welcome_password_confirm, "abc");
        welcome.findViewById(R.id.welcome_next).performClick();
        assertEquals("Password must be at least 6 characters long", info.getText().toString());
        // Both entries now have 6 characters and pass the length rule, but they differ in the last
        // character, so the mismatch message is shown.
        type(welcome, R.id.welcome_password_confirm, "abcdef");
        type(welcome, R.id.welcome_password, "abcdeg");
        welcome.findViewById(R.id.welcome_next).performClick();
        assertEquals("Passwords do not match. Try again", info.getText().toString());
        // Each attempt was refused before the SMS step, so no SMS was ever sent.
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void existingAccountLogsInRejoinsGroupsAndFetchesProfile() throws Exception {
        String number = newNumber(), key = ServerApi.getPhoneKey(number);
        // The value registerPeer returns is the credential the ServerApi calls below use for this
        // number.
        String hash = registerPeer(number, "Bea");
        ServerApi.setStatus(app, key, hash, "Out sailing");
        // The bitmap is 3 by 2, so the width check on the own avatar later expects 3.
        ServerApi.setProfilePic(app, key, hash, MessageUtils.encodeBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        String pat = newNumber(), patKey = ServerApi.getPhoneKey(pat);
        // Keys and numbers are joined into comma lists: keys with a leading and a trailing comma,
        // numbers with a trailing comma only.
        String made = ServerApi.newGroup(app, patKey, registerPeer(pat, "Pat"), "Crew", "0",
                "," + patKey + "," + key + ",", pat + "," + number + ",");
        // The id lies between "|ID|=" (5 characters) and the reply's last character, so a reply
        // ending "|ID|=17|" gives "17".
        String groupId = made.substring(made.indexOf("|ID|=") + 5, made.length() - 1);
        // An empty file named "MessageDB" plus the formatted current date is placed in the backups
        // folder before sign-in.
        new File(MessageUtils.backupsFolder(), "MessageDB" + AppUtils.formatDate(new Date())).createNewFile();

        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        type(welcome, R.id.welcome_phonenum, number);
        welcome.findViewById(R.id.welcome_next).performClick();
        waitFor(() -> welcome.findViewById(R.id.welcome_password) != null, 20000);
        // For a number the server already knows, the confirmation field is GONE and only one
        // password is asked for.
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_password_confirm).getVisibility());
        TextView info = (TextView) welcome.findViewById(R.id.welcome_password_info);
        type(welcome, R.id.welcome_password, "guess");
        welcome.findViewById(R.id.welcome_next).performClick();
        // The error comes back from the server, so the test waits for the message text and not for
        // a layout change.
        waitFor(() -> info.getText().toString().startsWith("Incorrect"), 20000);
        assertEquals("Incorrect password. Please try again", info.getText().toString());
        assertNull(started(welcome));

        // The test relies on registerPeer having registered this form of password for the number.
        type(welcome, R.id.welcome_password, "secret-" + number);
        welcome.findViewById(R.id.welcome_next).performClick();
        waitFor(() -> started(welcome) != null, 20000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("returning_user", false));
        assertEquals(number, prefs().getString("phonenum", null));
        // The stored password equals the value registerPeer returned, not the typed text.
        assertEquals(hash, prefs().getString("password", null));

        AccountSetup setup = Robolectric.buildActivity(AccountSetup.class, next).setup().get();
        // AccountSetup shows a dialog in the background, and its positive button is pressed.
        // Idling then lets that answer finish before the started screen is checked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), started(setup));
        assertTrue(prefs().getBoolean("setup_complete", false));
        assertEquals("Out sailing", prefs().getString("status", null));
        assertEquals("Bea", prefs().getString("username", null));
        // Width 3 matches the 3 by 2 picture uploaded to the server for this number.
        assertEquals(3, AppUtils.getOwnAvatar(app).getWidth());
        assertEquals("Crew", new GroupsDatabase(app).getGroup(groupId).getName());
        ArrayList<ChatMessage> rejoined = new MessageDatabase(app, groupId, true).queryMessages((String) null);
        // The first message stored in the group's database is the notice that this phone rejoined.
        assertEquals("Rejoined group", rejoined.get(0).getText());
    }

    @Test
    public void welcomeMenuExplainsTheNumberAndLinksToPrivacyPolicyAndEmail() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        shadowOf(welcome).clickMenuItem(R.id.menu_welcome_whyphonenum);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Why we need your phone number", shadowOf(why).getTitle().toString());
        // The dialog's neutral button opens the privacy page with a view intent, which is checked
        // after idling.
        why.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Uri.parse("http://messenger.example/privacy.html"), shadowOf(welcome).getNextStartedActivity().getData());
        shadowOf(welcome).clickMenuItem(R.id.menu_welcome_email);
        Intent email = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals(Uri.parse("mailto:mitto@mitto.example"), email.getData());
        TextView about = (TextView) welcome.findViewById(R.id.welcome_about_pp);
        Spanned text = (Spanned) about.getText();
        // The first link in the about text is clicked directly, because its onClick starts the
        // same kind of view intent.
        text.getSpans(0, text.length(), URLSpan.class)[0].onClick(about);
        assertEquals(Uri.parse("http://mitto.example/privacy.html"), shadowOf(welcome).getNextStartedActivity().getData());
    }
}
