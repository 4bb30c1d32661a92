/*
 * Robolectric tests for the settings screens, the app-password gate, encrypted backup with restore
 * on re-setup, and the main menu. Before each test one account is signed in and a second is
 * registered as the message peer. The helpers build screens through setup, reach the latest
 * AlertDialog and the fields of its view, poll for toasts, click list rows, and name the next
 * started activity. Server replies and some service work arrive on other threads, so outcomes are
 * checked with waitFor or a short sleep. Tests that need an unresponsive server use
 * pressWhileServerSilent from the base class.
 */
package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.activities.About;
import com.renrario.mitto.android.activities.AccountSetup;
import com.renrario.mitto.android.activities.MainActivity;
import com.renrario.mitto.android.activities.NewGroup;
import com.renrario.mitto.android.activities.Tutorial;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: settings screens, backup and restore, main menu (jobs B11, B12, F1-F9, A9). */
public class SettingsJobsTest extends MittoTestBase {
    /**
     * Numbers, keys and the peer's password hash, created fresh before each test.
     */
    String me, myKey, bob, bobKey, bobHash;

    @Before
    public void twoAccounts() {
        // The static connection flag is cleared so each test starts with it false.
        AppState.isConnected = false;
        me = newNumber();
        signIn(me, "Ann");
        myKey = key(me);
        bob = newNumber();
        bobHash = registerPeer(bob, "Bob");
        bobKey = key(bob);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Each screen is built with an intent naming itself and driven through setup, so its
        // startup up to resume has run when it is returned.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The n-th field of the latest dialog's own view. */
    private static TextView field(int n) {
        View v = shadowOf(dialog()).getView();
        // If the dialog's view is a layout, its n-th child is returned; if the view is a single
        // field, that field is returned whatever n is.
        return (TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(n) : v);
    }

    private static void waitForToast(String text) throws Exception {
        // Toasts may follow a server reply on another thread, so this polls for up to 20 seconds
        // and then asserts, so a timeout reports the text actually shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void pick(ListView list, int position) {
        // The view is null and the position doubles as the row id, which is all a plain settings
        // list needs to pick a row.
        list.performItemClick(null, position, position);
        idle();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountShowsNumberAndNameAndChangesThem() throws Exception {
        AccountSettings account = open(AccountSettings.class);
        // The account screen shows the signed-in number and name from the values stored at
        // sign-in.
        assertEquals("Your phone number: " + me, text(account, R.id.my_phonenum));
        // The screen waits for no server; a name the server never took is not saved.
        String offline = "An error occured. Please check your internet connection";
        // changeName opens a dialog with one text field; the view argument is not needed, so null
        // is passed.
        account.changeName(null);
        field(0).setText("Nobody");
        assertTrue(pressWhileServerSilent() < 5000);
        waitForToast(offline);
        // After the failed change, both the stored preference and the label still hold the old
        // name.
        assertEquals("Ann", prefs().getString("username", null));
        assertEquals("Your name: Ann", text(account, R.id.my_name));
        account.changeName(null);
        field(0).setText("Annie");
        press(AlertDialog.BUTTON_POSITIVE);
        waitForToast("Name changed successfully");
        // userField reads the name the server holds, so this checks that the change reached the
        // server and not just the screen.
        assertEquals("Annie", userField(myKey, "USERNAME"));
        assertEquals("Your name: Annie", text(account, R.id.my_name));

        // Four attempts in order: a correct change while the server is silent, new passwords that
        // differ, a wrong old password, then a valid change; each row matches the toast at the
        // same index.
        String[][] tries = {{"secret-" + me, "newpass1", "newpass1"}, {"secret-" + me, "newpass1", "newpass2"},
                {"wrong-old", "newpass1", "newpass1"}, {"secret-" + me, "newpass1", "newpass1"}};
        String[] toasts = {offline, "New passwords do not match!", "Incorrect password entered. Please try again",
                "Password changed successfully"};
        for (int i = 0; i < 4; i++) {
            account.changePass(null);
            for (int f = 0; f < 3; f++) {
                // All three password fields must mask their input.
                assertTrue(field(f).getTransformationMethod() instanceof PasswordTransformationMethod);
                field(f).setText(tries[i][f]);
            }
            if (i == 0) {
                assertTrue(pressWhileServerSilent() < 5000);
            } else {
                press(AlertDialog.BUTTON_POSITIVE);
            }
            waitForToast(toasts[i]);
            // Only the mismatch case (i == 1) leaves the dialog open; the offline, wrong-old and
            // success cases all close it.
            assertEquals(i == 1, dialog().isShowing());
        }
        // Only the fourth attempt succeeded, so the stored hash is now SHA-512 hex of the new
        // password, and the server accepts it for login and for a status update.
        assertEquals(ServerApi.sha512Hex("newpass1"), AppUtils.getPasswordHash(app));
        assertTrue(ServerApi.checkPassword(app, me, AppUtils.getPasswordHash(app)));
        assertTrue(ServerApi.setStatus(app, myKey, AppUtils.getPasswordHash(app), "still signed in").contains("|SUCCESS|"));
    }

    @Test
    public void appPasswordGatesScreensUntilRemoved() {
        // In the security list, row 0 sets an app password (entered twice) and row 1 removes it.
        ListView list = (ListView) open(SecuritySettings.class).findViewById(R.id.settings_security);
        pick(list, 0);
        field(0).setText("abcd");
        field(1).setText("abcd");
        press(AlertDialog.BUTTON_POSITIVE);
        // Both screens must be gated. Each shows the password dialog with content GONE, refuses
        // the first try, and reveals the content after the second.
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, Statistics.class}) {
            // The connection flag is reset before each launch, as in the other gate test.
            AppState.isConnected = false;
            View content = open(screen).findViewById(android.R.id.content);
            for (String typed : new String[]{"abc", "abcd"}) {
                assertEquals(View.GONE, content.getVisibility());
                field(0).setText(typed);
                dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, content.getVisibility());
        }
        // Removing the password asks for the current one; the preference is cleared only after the
        // correct entry.
        for (String typed : new String[]{"abc", "abcd"}) {
            pick(list, 1);
            field(0).setText(typed);
            press(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals(null, prefs().getString("app_password", null));
    }

    /** Sends text to Bob as the send wrapper does; returns what reached Bob. */
    private String toBob(String text, boolean media) throws Exception {
        // The media flag marks the send as a media item, which the statistics test counts. The
        // return value is the raw fetch text waiting for the peer.
        MessageUtils.sendMessage(app, myKey, bobKey, AppUtils.getPasswordHash(app), text, false,
                new ChatMessage(1, text, me, bobKey, new Date(), 0, "NO", 1), media);
        return ServerApi.fetchMessages(app, bobKey, bobHash, false);
    }

    @Test
    public void privacyChoicesAreSavedAndObeyed() throws Exception {
        addressBook("Bob", bob);
        // Once the peer is a synced contact, and with encryption still at its default, the first
        // send must carry an |ENCRYPTED|= body.
        ContactHelper.syncContacts(app);
        assertTrue(toBob("sealed", false).contains("|ENCRYPTED|="));
        PrivacySettings privacy = open(PrivacySettings.class);
        for (int id : new int[]{R.id.privacy_settings_show_last_seen, R.id.privacy_settings_send_receipts, R.id.privacy_settings_encrypt}) {
            ((CheckBox) privacy.findViewById(id)).setChecked(false);
        }
        privacy.save(null);
        assertTrue(privacy.isFinishing());
        assertFalse(prefs().getBoolean("send_receipts", true));
        // With encryption off, the message must travel as plain |MESSAGE|= text.
        assertTrue(toBob("open", false).contains("|MESSAGE|=open"));
        // Hiding last seen makes the server report a single space; the update is asynchronous, so
        // the test waits for it.
        waitFor(() -> " ".equals(ServerApi.getLastSeen(app, myKey, "?")), 20000);
        // The bound service must not publish a last-seen time again: after one second the value is
        // still a space.
        Robolectric.buildService(com.renrario.mitto.android.MittoService.class).create().bind();
        Thread.sleep(1000);
        assertEquals(" ", ServerApi.getLastSeen(app, myKey, "?"));
        // Saving privacy choices must leave the server-side name as it was.
        assertEquals("Ann", userField(myKey, "USERNAME"));
    }

    private void assertRecieverRestarted() {
        String stopped = "", started = "";
        // All recorded stop and start intents are drained into two strings, so any stop and start
        // of RecieverService since the last drain is seen. Draining also empties both queues for
        // later checks, and the failure message shows both strings.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped += i.getComponent().getClassName();
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started += i.getComponent().getClassName();
        }
        assertTrue(stopped + started, stopped.contains("RecieverService") && started.contains("RecieverService"));
    }

    @Test
    public void notificationSettingsShapeTheMessageNotification() throws Exception {
        NotificationSettings settings = open(NotificationSettings.class);
        ListView list = (ListView) settings.findViewById(R.id.settings_notifications);
        pick(list, 0);
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Row 0 starts a ringtone picker; its result carries the chosen tone URI, which must later
        // appear as the notification sound.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertRecieverRestarted();
        Robolectric.buildService(RecieverService.class).create().destroy();
        pick(list, 1);
        // Row 1 shows a list dialog; index 3 is expected to give the Color.GREEN LED asserted
        // below.
        pick((ListView) shadowOf(dialog()).getView(), 3);
        // "7x" is not a number and is refused with the toast. "700" is then accepted as the LED
        // on-time in milliseconds and leaves the toast unchanged.
        for (String typed : new String[]{"7x", "700"}) {
            pick(list, 2);
            field(0).setText(typed);
            press(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals("Invalid value!", ShadowToast.getTextOfLatestToast());
        // Row 3's dialog is dismissed with the negative button, so that setting keeps its value.
        pick(list, 3);
        press(AlertDialog.BUTTON_NEGATIVE);
        pick(list, 4);
        ((CheckBox) field(1)).setChecked(false);
        press(AlertDialog.BUTTON_POSITIVE);

        String wire = ChatMessage.toWireFormat(new ChatMessage(1, "private words", bob, myKey, new Date(), 0, "NO", 1), false, app);
        // A message and a nudge from the peer travel in one payload, the nudge appended after the
        // wire text.
        ServerApi.sendMessage(app, bobKey, myKey, bobHash, wire + "||||NUDGE|=" + bobKey);
        // The notification is read right after processBacklog returns; its id is the peer's key
        // parsed as an int.
        RecieverService.processBacklog(false, app);
        Notification n = shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(Integer.parseInt(bobKey));
        assertEquals(tone, n.sound);
        assertEquals(Color.GREEN, n.ledARGB);
        assertEquals(700, n.ledOnMS);
        assertEquals("Mitto from " + bob + "|New Mitto Message", n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void chatSettingsStatisticsAndMisc() throws Exception {
        ChatSettings chat = open(ChatSettings.class);
        ((CheckBox) chat.findViewById(R.id.checkbox_autodownload)).setChecked(false);
        File png = new File(app.getCacheDir(), "wall.png");
        // The png helper writes a 20 by 10 image, so a width of 20 proves the wallpaper came from
        // this file.
        png(png, 20, 10, 0);
        Robolectric.setupContentProvider(AddressBook.class, "media");
        File text = new File(app.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "no image".getBytes());
        for (File picked : new File[]{png, text}) {
            chat.changeWall(null);
            Intent intent = shadowOf(chat).getNextStartedActivity();
            // The wallpaper picker must ask for images from external media storage.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + " image/*", intent.getData() + " " + intent.getType());
            // Robolectric's bitmaps are made up, so only this decodes the text file as no image, as Android does.
            ShadowBitmapFactory.setAllowInvalidImageData(picked == png);
            shadowOf(chat).receiveResult(intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/3?file=" + picked.getPath())));
            // The test restores Robolectric's lenient decoding so later bitmap code is not
            // affected.
            ShadowBitmapFactory.setAllowInvalidImageData(true);
            // A file that is no image keeps the wallpaper.
            assertEquals(20, ((BitmapDrawable) ChatSettings.loadWallpaper(bobKey, app)).getBitmap().getWidth());
        }

        // One plain message and one media message are sent; the peer then sends an image file,
        // giving one of each count on the statistics screen.
        toBob("one", false);
        toBob("two", true);
        String wire = ChatMessage.toWireFormat(new ChatMessage(1, "|IMAGEURL|=**FILE**", bob, myKey, new Date(), 0, "NO", 1), false, app);
        // The file is uploaded with a .png extension, and the wire text holds a placeholder where
        // its address goes.
        ServerApi.sendFile(app, bobKey, myKey, bobHash, png.getPath(), wire, ".png");
        RecieverService.processBacklog(false, app);
        // The download of the received image completes asynchronously, so the test gives it a
        // second before reading the database.
        Thread.sleep(1000);
        MessageDatabase db = new MessageDatabase(app, bobKey);
        java.util.ArrayList<?> last = db.getLastMessages("1");
        // The newest stored message must still be an image reference.
        assertTrue(((ChatMessage) last.get(last.size() - 1)).getText().startsWith("|IMAGEURL|="));
        db.close();
        Statistics stats = open(Statistics.class);
        String[] shown = {"Messages sent: 1", "Media items sent: 1", "Media item received: 1"};
        int[] ids = {R.id.stats_messages_sent, R.id.stats_media_sent, R.id.stats_media_received};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], text(stats, ids[i]));
        }
        // Resetting zeroes the counters and stamps today's date in dd/MM/yyyy.
        stats.reset(null);
        assertEquals("Media item received: 0", text(stats, R.id.stats_media_received));
        assertEquals("Statistics last reset: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(stats, R.id.stats_last_reset));

        MiscSettings misc = open(MiscSettings.class);
        ((CheckBox) misc.findViewById(R.id.settings_misc_show_widget)).setChecked(true);
        misc.save(null);
        assertTrue(misc.isFinishing() && prefs().getBoolean("show_status_widget", false));
        // Saving misc settings must stop and restart RecieverService.
        assertRecieverRestarted();
    }

    @Test
    public void backupIsEncryptedAndReturningUserRestoresIt() throws Exception {
        // With no messages yet there is nothing to back up.
        BackupSettings early = open(BackupSettings.class);
        // The backup action is given the root content view, as a button click would pass its view.
        early.backup(early.findViewById(android.R.id.content));
        idle();
        assertTrue(shows(early, "Backup failed"));
        MessageDatabase db = new MessageDatabase(app, bobKey);
        db.insertMessage(new ChatMessage(1, "kept", bob, myKey, new Date(), 3, "NO", 1));
        db.close();
        // Not yet due (a day), so opening a screen starts no backup of its own beside the one asked for.
        long last = System.currentTimeMillis() - 1000;
        prefs().edit().putLong("backup_last", last).commit();
        BackupSettings backup = open(BackupSettings.class);
        backup.backup(backup.findViewById(android.R.id.content));
        File[] files = new File(MessageUtils.backupsFolder()).listFiles();
        assertEquals(1, files.length);
        // The backup file must not begin with the SQLite header, so it is not a plain copy of the
        // database.
        assertFalse(new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "ISO-8859-1").startsWith("SQLite format 3"));
        assertTrue(prefs().getLong("backup_last", 0) > last);
        db = new MessageDatabase(app, bobKey);
        // This message is written after the backup, so a correct restore must drop it.
        db.insertMessage(new ChatMessage(2, "after the backup", bob, myKey, new Date(), 3, "NO", 2));
        db.close();

        addressBook();
        // Clearing setup_complete and marking a returning user makes AccountSetup offer the
        // available backups.
        prefs().edit().putBoolean("setup_complete", false).commit();
        Activity setup = Robolectric.buildActivity(AccountSetup.class,
                new Intent(app, AccountSetup.class).putExtra("returning_user", true)).setup().get();
        waitFor(() -> dialog() != null, 20000);
        // The backup's file name, after its first 9 characters, is a date; the dialog's first row
        // must show it formatted as dd/MM/yyyy HH:mm.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(AppUtils.parseDate(files[0].getName().substring(9))),
                dialog().getListView().getAdapter().getItem(0));
        // Picking the backup restores it, marks setup complete and opens MainActivity.
        pick(dialog().getListView(), 0);
        assertEquals(MainActivity.class.getName(), started(setup));
        assertTrue(prefs().getBoolean("setup_complete", false));
        db = new MessageDatabase(app, bobKey);
        java.util.ArrayList<?> all = db.queryMessages(null);
        assertEquals("kept", ((ChatMessage) all.get(0)).getText());
        // Only the message that existed at backup time is left.
        assertEquals(1, all.size());
    }

    @Test
    public void mainMenuAndSettingsListOpenTheirScreens() {
        // Activities are registered to handle mail and web intents, so the help items have
        // targets.
        installApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:mitto@mitto.example")), "mail");
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mitto.example")), "web");
        MainActivity main = open(MainActivity.class);
        // Without a contacts app the contacts item opens nothing.
        shadowOf(main).clickMenuItem(R.id.menu_contacts);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Once a launcher activity exists in the contacts package, the contacts item can open it.
        installApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.android.contacts"), "com.android.contacts");
        // Help rows 0 to 2 must open the tutorial, a mail intent and a web page, checked by class
        // name for the first and by data string for the others.
        String[] help = {Tutorial.class.getName(), "mailto:mitto@mitto.example", "http://mitto.example"};
        for (int i = 0; i < 3; i++) {
            shadowOf(main).clickMenuItem(R.id.menu_help);
            pick(dialog().getListView(), i);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(help[i], i == 0 ? next.getComponent().getClassName() : next.getDataString());
        }
        int[] items = {R.id.menu_about, R.id.menu_new_group, R.id.menu_contacts, R.id.menu_settings};
        String[] opened = {About.class.getName(), NewGroup.class.getName(), "com.android.contacts.Main", Settings.class.getName()};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(opened[i], started(main));
        }
        assertFalse(open(About.class).isFinishing());
        Settings settings = open(Settings.class);
        Class<?>[] screens = {AccountSettings.class, ChatSettings.class, NotificationSettings.class,
                PrivacySettings.class, SecuritySettings.class, BackupSettings.class, Statistics.class, MiscSettings.class};
        // The settings list rows map in order to these eight screens, and each must open without
        // finishing at once.
        for (int i = 0; i < screens.length; i++) {
            pick((ListView) settings.findViewById(R.id.settings_main_list), i);
            assertEquals(screens[i].getName(), started(settings));
            assertFalse(open(screens[i].asSubclass(Activity.class)).isFinishing());
        }

        // The night item stores the preference, finishes and restarts MainActivity; the new
        // instance must paint its tab strip black.
        shadowOf(main).clickMenuItem(R.id.menu_night);
        assertTrue(main.isFinishing() && prefs().getBoolean("key_night_mode", false));
        assertEquals(MainActivity.class.getName(), started(main));
        assertEquals(Color.BLACK, ((ColorDrawable) open(MainActivity.class).findViewById(R.id.tabStrip).getBackground()).getColor());
    }
}
