/*
 * Robolectric tests that launch MainActivity and check its startup work. On launch it raises the
 * stored installed version and drops an optional update flag. Below version 12 it signs the user
 * out, and when the timestamps are old enough it refreshes contacts and writes a backup. It also
 * routes a spoken phrase to a chat or the group screen, and keeps the content hidden behind a
 * password dialog. Shared preferences carry state between test and activity: each test seeds them
 * before main() and reads them afterwards, and waitFor covers the work that finishes on other
 * threads.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.settings.BackupSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity and every screen do when they start: version checks, startup sync, voice, app lock. */
public class StartupJobsTest extends MittoTestBase {

    /** Signed in on this device; use_gcm off so no receive thread runs (the polling service is only recorded). */
    private String signedIn() {
        String me = newNumber();
        signIn(me, "Ann");
        prefs().edit().putBoolean("use_gcm", false).commit();
        return me;
    }

    private static MainActivity main() {
        // setup drives the activity through create, start and resume, so any startup work launched
        // in those callbacks has begun before the instance is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void versionIsReportedAndSystemUpdateNoticeShowsTheDialog() throws Exception {
        String me = ServerApi.getPhoneKey(signedIn());
        // Seeding version 15 and an optional-update flag lets the test see both replaced: the
        // launch is expected to store 18 and remove the flag.
        prefs().edit().putInt("last_installed_version", 15).putString("update_available", "|update_optional|").commit();
        main();
        // The version is written off the main thread, so the test polls for up to 20 seconds
        // before asserting.
        waitFor(() -> prefs().getInt("last_installed_version", 0) == 18, 20000);
        assertEquals(18, prefs().getInt("last_installed_version", 0));
        assertNull(prefs().getString("update_available", null));

        // A system notice must come from a registered sender, so an extra account is registered
        // with its own hash and used to send the update-required text to this device's key.
        String system = "000000000", systemHash = ServerApi.sha512Hex("secret-" + system);
        ServerApi.registerNew(app, "Mitto", system, systemHash, AppUtils.formatDate(new Date()), "00", "NONE", "ns");
        ChatMessage notice = new ChatMessage(1, "|update_required|", system, me, new Date(), "NO", 1);
        ServerApi.sendMessage(app, system, me, systemHash, ChatMessage.toWireFormat(notice, false, app));
        // The test fetches and processes the server backlog directly instead of through a service,
        // so the notice lands in preferences before the next assertion.
        RecieverService.processMessages(ServerApi.fetchMessages(app, me, prefs().getString("password", ""), false), app);
        assertEquals("|update_required|", prefs().getString("update_available", null));

        // A second launch finds the required-update flag. It must show a dialog that cannot be
        // cancelled, and its positive button must start a view intent for the download page.
        MainActivity main = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An update is required", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("https://mitto.example/downloadDirect.html"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void installOlderThanVersion12AsksToLogInAgain() throws Exception {
        signedIn();
        // 11 is below 12, so the launch must sign out: the phone number preference is cleared, a
        // toast appears, and the activity finishes after starting a fresh MainActivity.
        prefs().edit().putInt("last_installed_version", 11).commit();
        MainActivity main = main();
        assertEquals("Please login again", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("phonenum", null));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Even on this sign-out path the stored version is later raised to 18.
        waitFor(() -> prefs().getInt("last_installed_version", 0) == 18, 20000);
        assertEquals(18, prefs().getInt("last_installed_version", 0));
    }

    @Test
    public void startupSyncRefreshesContactsAfter12HoursAndBacksUpAfter24() throws Exception {
        String me = signedIn(), cal = newNumber(), calKey = ServerApi.getPhoneKey(cal);
        registerPeer(cal, "Cal");
        addressBook("Cal Jones", cal);
        MessageDatabase db = new MessageDatabase(app, calKey);
        // The backup needs content, and this message is what the restore must bring back.
        db.insertMessage(new ChatMessage(1, "see you at 8", cal, me, new Date(), 3, "NO", 1));
        db.close();
        // 25 hours ago is past both the 12-hour contacts window and the 24-hour backup window, so
        // one launch must start both jobs.
        long old = System.currentTimeMillis() - 25 * 3600 * 1000L;
        prefs().edit().putLong("last_contacts_update", old).putLong("backup_last", old).commit();

        main();
        // Both jobs finish off the main thread. The wait ends only when the backup timestamp has
        // moved and the contact has been saved under the peer's key.
        waitFor(() -> prefs().getLong("backup_last", 0) > old && ContactHelper.loadContact(calKey, app) != null, 20000);
        assertEquals("Cal Jones", ContactHelper.loadContact(calKey, app).getDisplayName());
        assertTrue(prefs().getLong("last_contacts_update", 0) > old);
        File[] backups = new File(MessageUtils.backupsFolder()).listFiles();
        assertEquals(1, backups.length);
        // The live database is deleted before the restore, so the message can only come back from
        // the backup file.
        app.deleteDatabase("MessageDB");
        BackupSettings.restoreBackup(app, backups[0].getName());
        assertEquals("see you at 8", ((ChatMessage) new MessageDatabase(app, calKey).queryMessages((String) null).get(0)).getText());
    }

    @Test
    public void voiceCommandOpensTheNamedChatOrNewGroup() throws Exception {
        signedIn();
        String bob = newNumber();
        registerPeer(bob, "Bob");
        addressBook("Bob", bob);
        // Syncing first makes the peer a saved contact, which lets the spoken name be matched.
        ContactHelper.syncContacts(app);
        MainActivity main = main();
        // Each phrase makes the same round trip: voice(null) starts the speech recogniser for a
        // result, the test returns a one-item result list, and the activity must open the matching
        // screen.
        for (String said : new String[]{"bob", "new group"}) {
            main.voice(null);
            Intent recogniser = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
            Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said)));
            shadowOf(main).receiveResult(recogniser, Activity.RESULT_OK, heard);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (said.equals("bob")) {
                assertEquals(Chat.class.getName(), next.getComponent().getClassName());
                assertEquals(ServerApi.getPhoneKey(bob), next.getStringExtra("phonenum_key"));
            } else {
                assertEquals(NewGroup.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void appLockKeepsTheScreenShutUntilTheRightPassword() {
        signedIn();
        // AppState.isConnected is a static that outlives a test, so it is set false before the
        // launch and again at the end.
        AppState.isConnected = false;
        // The app password is stored as SHA-512 hex, while the gate is given the plain text; the
        // test expects the two to match.
        prefs().edit().putString("app_password", ServerApi.sha512Hex("letmein")).commit();
        MainActivity main = main();
        View content = main.findViewById(android.R.id.content);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals(View.GONE, content.getVisibility());
        // In this dialog the custom view is the EditText itself.
        EditText field = (EditText) shadowOf(gate).getView();
        field.setText("letme");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong entry only shows a toast: the dialog stays up and the content stays GONE until
        // the exact password is entered.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isShowing());
        assertEquals(View.GONE, content.getVisibility());
        field.setText("letmein");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(gate.isShowing());
        assertEquals(View.VISIBLE, content.getVisibility());
        AppState.isConnected = false;
    }
}
