/*
 * Tests one-to-one messaging against the local chat server, with a second account acting as
 * another phone. Before each test, twoPhones clears static fields of Chat and ChatsFragment,
 * empties the address book and signs this device in. Each test adds peers with peer() and has them
 * post encrypted messages with say(). It then drives Chat, MainActivity, QuickReply, Mute or
 * RecieverService.processBacklog, and checks stored rows with status() and rows(), what reached
 * the peer's account with received(), and the notifications posted under the peer's key.
 */
package com.renrario.mitto.android;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.activities.ChatsFragment;
import com.renrario.mitto.android.activities.MainActivity;
import com.renrario.mitto.android.activities.Mute;
import com.renrario.mitto.android.activities.QuickReply;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 1:1 messaging between this device and a second phone, both on the server replacement. */
public class MessagingJobsTest extends MittoTestBase {

    /** The other phone: the same app code over its own "pref" file (number, password hash, key pair). */
    static final class Phone extends ContextWrapper {
        /**
         * key comes from ServerApi.getPhoneKey(number); hash is the SHA-512 hex of "secret-" plus
         * the number, the same recipe signIn and registerPeer use, so it matches the password
         * registered for this number.
         */
        final String number, key, hash;

        Phone(Context base, String number) {
            super(base);
            this.number = number;
            key = ServerApi.getPhoneKey(number);
            hash = ServerApi.sha512Hex("secret-" + number);
        }

        /**
         * Renames only the "pref" file, for example to "pref" followed by the key, so the peer's
         * number, password and keys stay apart from this device's; "stats", "mute" and every other
         * file stay shared with app.
         */
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return super.getSharedPreferences(name.equals("pref") ? "pref" + key : name, mode);
        }
    }

    /**
     * This device's own key, read after signIn; tests use it as the recipient of the peer's
     * messages and as the FROM part of receipts and nudges.
     */
    String me;

    @Before
    public void twoPhones() throws Exception {
        // These static fields would otherwise keep values a previous test left behind in the same
        // process.
        Chat.handler = null;
        Chat.phoneNumber = null;
        ChatsFragment.handler = null;
        // With no arguments, this leaves the address book empty, so it holds only the peers that
        // peer() adds.
        addressBook();
        signIn(newNumber(), "Me");
        me = AppUtils.getOwnKey(app);
    }

    /** Registers the other phone, puts it in this phone's address book and syncs contacts as the app does. */
    Phone peer(String name) {
        // Each peer gets a fresh number, because the server keeps every account for the whole run.
        Phone p = new Phone(app, newNumber());
        StringPair keys = MessageUtils.newKeyPair();
        // Keeps the peer's key pair in its own preferences; parseMessages(wire, bob) later relies
        // on it to read what this phone sent.
        MessageUtils.storeKeys(keys, p);
        // Copies this phone's server_url so the peer's ServerApi calls reach the same server;
        // commit writes it before registerNew runs.
        p.getSharedPreferences("pref", 0).edit().putString("phonenum", p.number).putString("password", p.hash)
                .putString("server_url", prefs().getString("server_url", null)).commit();
        assertTrue(ServerApi.registerNew(p, name, p.number, p.hash, AppUtils.formatDate(new Date()),
                keys.getFirst(), "NONE", "ns").contains("|SUCCESS|"));
        // Entries alternate name and number, so a contact's id is index / 2 + 1; syncContacts then
        // picks the peer up as a contact.
        Collections.addAll(AddressBook.entries, name, p.number);
        ContactHelper.syncContacts(app);
        return p;
    }

    /** The other phone sends text to this one, encrypted for this phone's public key. */
    void say(Phone p, String text) {
        // Encrypts with this device's public_key, the key read from this test's own prefs.
        String body = "|ENCRYPTED|=" + MessageUtils.encrypt(text, prefs().getString("public_key", null));
        // sentId() gives each message a new, increasing id, as the peer's app would.
        ChatMessage m = new ChatMessage(sentId(), body, p.number, me, new Date(), "NO", 1);
        // sendMessage answers "|success|" in lower case, unlike the "|SUCCESS|" of registration.
        assertEquals("|success|", ServerApi.sendMessage(p, p.key, me, p.hash, ChatMessage.toWireFormat(m, false, p)));
    }

    /**
     * Returns the status of the first row whose text starts with prefix, or -1 when no row
     * matches. In these tests 0 follows a failed send, 1 a sent message, 2 a received one and 3 a
     * read receipt.
     */
    static int status(ArrayList<ChatMessage> rows, String prefix) {
        for (ChatMessage m : rows) {
            if (m.getText().startsWith(prefix)) {
                return m.getStatus();
            }
        }
        return -1;
    }

    Notification notification(String key) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the key parsed as an int, so the key must be numeric; the shadow
        // returns null when nothing is posted under that id.
        return shadowOf(nm).getNotification(Integer.parseInt(key));
    }

    ActivityController<Chat> openChat(String key) {
        // setup() runs the activity through create, start and resume; phonenum_key selects the
        // conversation.
        return Robolectric.buildActivity(Chat.class, new Intent(app, Chat.class).putExtra("phonenum_key", key)).setup();
    }

    void type(Chat chat, String text) {
        ((EditText) chat.findViewById(R.id.messageEditt)).setText(text);
    }

    /** Picks tomorrow in the latest date/time dialog and presses its positive button. */
    static void chooseTomorrow() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds a table whose second child is the DatePicker.
        ViewGroup table = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        Calendar c = Calendar.getInstance();
        // Adding one day rolls over month and year ends: on 31 December the picker gets 1 January
        // of the next year, with Calendar's zero-based month, as updateDate expects.
        c.add(Calendar.DATE, 1);
        ((DatePicker) table.getChildAt(1)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        press(AlertDialog.BUTTON_POSITIVE);
    }

    boolean hasItem(android.app.Activity activity, int id) {
        // A fresh menu is built on every call, so the answer reflects the activity's state at that
        // moment, such as blocked or muted.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id) != null;
    }

    @Test
    public void sendTextEncryptedForThePeer() throws Exception {
        Phone bob = peer("Bob");
        Chat chat = openChat(bob.key).get();
        type(chat, "hello");
        chat.send(null);
        // A successful send empties the text field before the network work ends.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageEditt)).getText().toString());
        waitFor(() -> status(rows(bob.key), "hello") == 1, 20000);
        assertEquals(1, status(rows(bob.key), "hello"));
        assertEquals(1, app.getSharedPreferences("stats", 0).getInt("messages_sent", 0));

        String wire = received(bob.key, bob.hash, "|MESSAGE|=");
        // The wire text must carry the encrypted marker and must not contain the plain text.
        assertTrue(wire, wire.contains("|MESSAGE|=|ENCRYPTED|=") && !wire.contains("hello"));
        ArrayList got = ChatMessage.parseMessages(wire, bob);
        assertTrue(((ChatMessage) got.get(0)).getText().startsWith("hello"));
    }

    @Test
    public void failedSendGoesToBacklogAndIsResent() throws Exception {
        Phone bob = peer("Bob");
        String url = prefs().getString("server_url", null);
        // The server_url is pointed at a port with no listener before the chat opens, so the send
        // fails.
        prefs().edit().putString("server_url", closedUrl).commit();
        Chat chat = openChat(bob.key).get();
        type(chat, "later");
        chat.send(null);
        // A failed send stores the conversation key under "backlog"; the row keeps status 0.
        waitFor(() -> prefs().getString("backlog", "").equals(bob.key), 20000);
        assertEquals(bob.key, prefs().getString("backlog", ""));
        assertEquals(0, status(rows(bob.key), "later"));

        prefs().edit().putString("server_url", url).commit();
        RecieverService.processBacklog(false, app);
        // This is asserted without waitFor, which relies on processBacklog finishing the resend
        // before it returns.
        assertEquals(1, status(rows(bob.key), "later"));
        String wire = received(bob.key, bob.hash, "|MESSAGE|=");
        assertTrue(((ChatMessage) ChatMessage.parseMessages(wire, bob).get(0)).getText().startsWith("later"));
    }

    @Test
    public void pollingServiceReceivesAndNotifies() throws Exception {
        Phone bob = peer("Bob");
        // signIn turned GCM on; with it off, MainActivity starts the polling RecieverService,
        // which is then run by hand.
        prefs().edit().putBoolean("use_gcm", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RecieverService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RecieverService.class, service).create().startCommand(0, 1);

        say(bob, "hi there");
        waitFor(() -> notification(bob.key) != null && ChatsFragment.chatList.size() == 1, 20000);
        // The received message is stored with status 2, and one received message is counted in
        // "stats".
        assertEquals(2, status(rows(bob.key), "hi there"));
        assertEquals(1, app.getSharedPreferences("stats", 0).getInt("messages_received", 0));
        Notification n = notification(bob.key);
        assertEquals("Mitto from Bob", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hi there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Quick Reply", n.actions[0].title);
        assertEquals("Mute", n.actions[1].title);
        assertEquals(1, ChatsFragment.chatList.size());
        boolean widget = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            widget |= "android.appwidget.action.APPWIDGET_UPDATE".equals(i.getAction());
        }
        assertTrue(widget);

        // A message delivered again in a later round is stored once; the rounds follow one another
        // in one frame of the poll thread.
        String twice = ChatMessage.toWireFormat(new ChatMessage(7, "twice", bob.number, me, new Date(), "NO", 7), false, bob);
        String done = ChatMessage.toWireFormat(new ChatMessage(8, "done", bob.number, me, new Date(), "NO", 8), false, bob);
        ServerApi.sendMessage(bob, bob.key, me, bob.hash, twice);
        waitFor(() -> status(rows(bob.key), "twice") == 2, 20000);
        ServerApi.sendMessage(bob, bob.key, me, bob.hash, twice);
        ServerApi.sendMessage(bob, bob.key, me, bob.hash, done);
        waitFor(() -> status(rows(bob.key), "done") == 2, 20000);
        assertEquals("hi there twice done ", texts(rows(bob.key)));
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Finds the poll thread by its stack and counts processBacklog frames; more than one
            // would mean a round ran inside another.
            if (java.util.Arrays.toString(t.getStackTrace()).contains("ReceiverRunnable")) {
                assertEquals(1, java.util.Arrays.stream(t.getStackTrace()).filter(e -> e.getMethodName().equals("processBacklog")).count());
            }
        }
    }

    /**
     * Each text is followed by a space, so "a" and "b" give "a b ".
     */
    static String texts(ArrayList<ChatMessage> rows) {
        StringBuilder all = new StringBuilder();
        for (ChatMessage m : rows) {
            all.append(m.getText()).append(' ');
        }
        return all.toString();
    }

    @Test
    public void openChatSendsReadReceiptsAndShowsLiveMessages() throws Exception {
        Phone bob = peer("Bob");
        say(bob, "one");
        RecieverService.processBacklog(false, app);
        assertEquals(2, status(rows(bob.key), "one"));

        Chat chat = openChat(bob.key).get();
        // Opening the chat sends read receipt 3 to the peer and marks the stored row 3.
        assertTrue(received(bob.key, bob.hash, "|RECEIPT|=").contains("|RECEIPT|=3|FROM|=" + me));
        waitFor(() -> status(rows(bob.key), "one") == 3, 20000);
        assertEquals(3, status(rows(bob.key), "one"));

        say(bob, "two");
        RecieverService.processBacklog(false, app);
        // The condition never holds, so this only runs the main looper for the full 200 ms.
        waitFor(() -> false, 200);
        // While the chat is open, a new message joins Chat.messages, is marked read at once and
        // posts no notification.
        assertEquals("two", ((ChatMessage) Chat.messages.get(Chat.messages.size() - 1)).getText());
        assertEquals(3, status(rows(bob.key), "two"));
        assertNull(notification(bob.key));
        assertTrue(received(bob.key, bob.hash, "|RECEIPT|=").contains("|RECEIPT|=3|FROM|=" + me));

        type(chat, "ping");
        chat.send(null);
        waitFor(() -> status(rows(bob.key), "ping") == 1, 20000);
        ServerApi.sendReceipt(bob, me, 3);
        // Each round fetches again, until the peer's receipt turns the sent row from 1 to 3.
        waitFor(() -> {
            RecieverService.processBacklog(false, app);
            return status(rows(bob.key), "ping") == 3;
        }, 20000);
        assertEquals(3, status(rows(bob.key), "ping"));
        assertEquals(3, ((ChatMessage) Chat.messages.get(Chat.messages.size() - 1)).getStatus());
    }

    @Test
    public void presenceOnlineTypingAndLastSeen() throws Exception {
        Phone bob = peer("Bob");
        org.robolectric.android.controller.ServiceController<MittoService> svc =
                Robolectric.buildService(MittoService.class).create().bind();
        // While MittoService is bound, the peer sees this device as "online"; once it is
        // destroyed, it sees a formatted date starting with the year.
        waitFor(() -> "online".equals(ServerApi.getLastSeen(bob, me, "-")), 20000);
        assertEquals("online", ServerApi.getLastSeen(bob, me, "-"));
        svc.destroy();
        waitFor(() -> ServerApi.getLastSeen(bob, me, "-").startsWith("20"), 20000);
        String lastSeen = ServerApi.getLastSeen(bob, me, "-");
        // The last-seen time must fall within one minute of now.
        assertEquals(new Date().getTime() / 60000, AppUtils.parseDate(lastSeen).getTime() / 60000, 1);
        // With this pref (named as it stands) off, binding the service again leaves the stored
        // last-seen value unchanged.
        prefs().edit().putBoolean("shpw_last_seen", false).commit();
        Robolectric.buildService(MittoService.class).create().bind();
        waitFor(() -> false, 500);
        assertEquals(lastSeen, ServerApi.getLastSeen(bob, me, "-"));

        Chat chat = openChat(bob.key).get();
        // The peer's own last-seen value drives the chat subtitle: "online", then "|TYPING|=" with
        // this device's key, which shows "typing...", then a date shown as "last online today at
        // ".
        ServerApi.setLastSeen(bob, bob.key, bob.hash, "online");
        waitFor(() -> "online".equals(chat.getSupportActionBar().getSubtitle()), 20000);
        assertEquals("online", chat.getSupportActionBar().getSubtitle());
        ServerApi.setLastSeen(bob, bob.key, bob.hash, "|TYPING|=" + me);
        waitFor(() -> "typing...".equals(chat.getSupportActionBar().getSubtitle()), 20000);
        assertEquals("typing...", chat.getSupportActionBar().getSubtitle());
        ServerApi.setLastSeen(bob, bob.key, bob.hash, AppUtils.formatDate(new Date()));
        waitFor(() -> chat.getSupportActionBar().getSubtitle().toString().startsWith("last online"), 20000);
        assertTrue(chat.getSupportActionBar().getSubtitle().toString().startsWith("last online today at "));

        // Typing in the chat sets this device's last-seen value to "|TYPING|=" plus the peer's
        // key.
        type(chat, "h");
        waitFor(() -> ("|TYPING|=" + bob.key).equals(ServerApi.getLastSeen(bob, me, "-")), 20000);
        assertEquals("|TYPING|=" + bob.key, ServerApi.getLastSeen(bob, me, "-"));
    }

    @Test
    public void nudgeOncePerMinuteAndNudgeNotification() throws Exception {
        Phone bob = peer("Bob");
        ServerApi.sendNudge(bob, me);
        RecieverService.processBacklog(false, app);
        Notification n = notification(bob.key);
        assertEquals("Bob is nudging you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An incoming nudge vibrates for 500 ms and posts a notification; with allow_nudge off, it
        // posts none.
        assertEquals(500, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        prefs().edit().putBoolean("allow_nudge", false).commit();
        ServerApi.sendNudge(bob, me);
        RecieverService.processBacklog(false, app);
        assertNull(notification(bob.key));

        Chat chat = openChat(bob.key).get();
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_nudge));
        // The menu's nudge reaches the peer as "|NUDGE|=" plus this device's key.
        assertTrue(received(bob.key, bob.hash, "|NUDGE|=").contains("|NUDGE|=" + me));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_nudge));
        waitFor(() -> false, 500);
        // received() has already fetched the first nudge, so an empty fetch shows that the second,
        // immediate nudge sent nothing.
        assertEquals("", ServerApi.fetchMessages(bob, bob.key, bob.hash, false));
    }

    @Test
    public void quickReplyAndMuteFromTheNotification() throws Exception {
        Phone bob = peer("Bob");
        say(bob, "hey");
        RecieverService.processBacklog(false, app);
        Notification n = notification(bob.key);

        // Action 0 of the notification opens QuickReply for this conversation; opening it cancels
        // the notification.
        Intent reply = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        QuickReply quick = Robolectric.buildActivity(QuickReply.class, reply).setup().get();
        assertNull(notification(bob.key));
        answerDialog("ok");
        assertTrue(quick.isFinishing());
        waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status(rows(bob.key), "ok"));
        assertTrue(((ChatMessage) ChatMessage.parseMessages(received(bob.key, bob.hash, "|MESSAGE|="), bob).get(0)).getText().equals("ok"));

        // Action 1 opens Mute. Choosing a date stores an entry under the peer's key in "mute";
        // later messages are still stored with status 2 but post no notification.
        Intent mute = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        Mute muting = Robolectric.buildActivity(Mute.class, mute).setup().get();
        chooseTomorrow();
        assertTrue(muting.isFinishing());
        assertNotNull(app.getSharedPreferences("mute", 0).getString(bob.key, null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Conversation muted until "));
        say(bob, "again");
        RecieverService.processBacklog(false, app);
        assertEquals(2, status(rows(bob.key), "again"));
        assertNull(notification(bob.key));
    }

    @Test
    public void eachNotificationActsOnItsOwnChat() throws Exception {
        Phone alice = peer("Alice"), bob = peer("Bob"), carol = peer("Carol");
        say(alice, "from Alice");
        say(bob, "from Bob");
        ServerApi.sendNudge(carol, me);
        RecieverService.processBacklog(false, app);
        for (Phone p : new Phone[]{alice, bob, carol}) {
            Notification n = notification(p.key);
            // Each notification's content intent carries its own conversation key. Carol's
            // notification is for a nudge, so the loop condition skips checking its actions.
            assertEquals(p.key, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("phonenum_key"));
            for (int i = 0; p != carol && i < 2; i++) {
                assertEquals(p.key, shadowOf(n.actions[i].actionIntent).getSavedIntent().getStringExtra("phonenum_key"));
            }
        }
    }

    @Test
    public void chatMenuBlockAndMute() throws Exception {
        Phone bob = peer("Bob");
        ActivityController<Chat> controller = openChat(bob.key);
        Chat chat = controller.get();
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_block));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(hasItem(chat, R.id.menu_chat_unblock));
        say(bob, "spam");
        RecieverService.processBacklog(false, app);
        // A blocked peer's message is never stored, so status finds no row.
        assertEquals(-1, status(rows(bob.key), "spam"));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_unblock));
        assertTrue(hasItem(chat, R.id.menu_chat_block));

        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_mute));
        chooseTomorrow();
        assertTrue(hasItem(chat, R.id.chat_menu_unmute));
        // The chat is closed first, because an open chat also suppresses the notification and
        // marks rows read. Here status 2 and no notification come from the mute alone.
        controller.pause().stop().destroy();
        say(bob, "quiet");
        RecieverService.processBacklog(false, app);
        assertEquals(2, status(rows(bob.key), "quiet"));
        assertNull(notification(bob.key));

        chat = openChat(bob.key).get();
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.chat_menu_unmute));
        // Unmuting removes the peer's entry from "mute".
        assertNull(app.getSharedPreferences("mute", 0).getString(bob.key, null));
        assertTrue(hasItem(chat, R.id.menu_chat_mute));
    }

    @Test
    public void mainMenuMuteAllAndUnmuteAll() throws Exception {
        Phone bob = peer("Bob");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_mute));
        chooseTomorrow();
        // Mute all stores its date under the "all" key in "mute", which silences every
        // conversation until menu_unmute removes it.
        assertNotNull(app.getSharedPreferences("mute", 0).getString("all", null));
        assertTrue(hasItem(main, R.id.menu_unmute));
        say(bob, "hush");
        RecieverService.processBacklog(false, app);
        assertNull(notification(bob.key));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_unmute));
        assertTrue(hasItem(main, R.id.menu_mute));
        say(bob, "loud");
        RecieverService.processBacklog(false, app);
        assertNotNull(notification(bob.key));
    }
}
