/*
 * Tests of work done without any screen open. They cover a boot broadcast that starts the polling
 * service when push is off, a push broadcast that holds a wake lock while GCMIntentService fetches
 * or reads the message, and the conversations widget. Before each test, Chat's static fields are
 * cleared and two accounts are created, one signed in on this device and one peer. annSends puts a
 * message from the peer on the server, and stored reads what reached the local MessageDatabase for
 * a number.
 */
package com.renrario.mitto.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.widgets.ChatWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundJobsTest extends MittoTestBase {
    /**
     * The number and password hash of this device's account and of the peer, created fresh before
     * each test.
     */
    String me, a, myHash, hashA;

    @Before
    public void twoAccounts() {
        // Chat keeps its handler, phone number and group id in static fields that survive between
        // tests; nulling them starts each test with no chat screen state.
        Chat.handler = null;
        Chat.phoneNumber = null;
        Chat.groupId = null;
        me = newNumber();
        a = newNumber();
        myHash = signIn(me, "Me");
        hashA = registerPeer(a, "Ann");
    }

    /** Ann's phone sends a message to this one, dated as given. */
    void annSends(String text, Date date) {
        // The message names the peer's plain number as sender, while the server call uses keys.
        // The send must answer |success|, or the later waits would only time out.
        String wire = ChatMessage.toWireFormat(new ChatMessage(sentId(), text, a, key(me), date, "NO", 1), false, app);
        assertEquals("|success|", ServerApi.sendMessage(app, key(a), key(me), hashA, wire));
    }

    ArrayList stored(String number) {
        // getLastMessages takes its count as a string; with "5", a single delivered message gives
        // a list of size 1.
        return new MessageDatabase(app, key(number)).getLastMessages("5");
    }

    @Test
    public void bootStartsPollingWhenPushIsOff() throws Exception {
        prefs().edit().putBoolean("use_gcm", false).commit();
        annSends("Morning", new Date());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // idle lets the boot receiver run. Robolectric only records the service it starts; the
        // service is not run.
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RecieverService.class.getName(), started.getComponent().getClassName());
        // The recorded service is built and given a start command by hand, which launches its
        // polling loop.
        Robolectric.buildService(RecieverService.class, started).create().startCommand(0, 1);
        waitFor(() -> stored(a).size() == 1, 20000);
        assertEquals("Morning", ((ChatMessage) stored(a).get(0)).getText());

        // End the endless poll: a refused fetch makes it sleep 45 s, and an interrupt there ends it.
        prefs().edit().putString("password", "stale").commit();
        // The test holds no reference to the poll thread, so it scans every live thread's stack
        // for the runnable's class name.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (java.util.Arrays.toString(t.getStackTrace()).contains("ReceiverRunnable")) {
                waitFor(() -> t.getState() == Thread.State.TIMED_WAITING, 20000);
                t.interrupt();
            }
        }
    }

    @Test
    public void pushFetchesOrCarriesTheMessageAndReleasesTheWakeLock() throws Exception {
        annSends("Ping", new Date());
        // The push carries the app's package as category. The receiver must take a wake lock and
        // record a GCMIntentService start.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "MSG"));
        idle();
        Intent work = shadowOf(app).getNextStartedService();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The intent service is only created, and onHandleIntent is called directly so its work
        // runs synchronously; the wake lock must be released by the time it returns.
        GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, work).create().get();
        service.onHandleIntent(work);
        assertFalse(lock.isHeld());
        // Storing the fetched message still completes on another thread, so the test waits for it.
        waitFor(() -> stored(a).size() == 1, 20000);
        assertEquals("Ping", ((ChatMessage) stored(a).get(0)).getText());

        // A payload of ||||NUDGE|= followed by the sender's key carries the nudge in the push
        // itself. The service must post a notification whose id is that key parsed as an int.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "||||NUDGE|=" + key(a)));
        idle();
        work = shadowOf(app).getNextStartedService();
        service.onHandleIntent(work);
        Notification nudge = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(key(a)));
        assertEquals(key(a) + " is nudging you", nudge.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void widgetListsTheConversationsNewestFirst() throws Exception {
        String b = newNumber();
        String hashB = registerPeer(b, "Bob");
        // The first peer's message is dated 3,600,000 ms (one hour) earlier, so the second peer's
        // conversation is the newest.
        annSends("Older news", new Date(System.currentTimeMillis() - 3600000));
        String wire = ChatMessage.toWireFormat(new ChatMessage(1, "Fresh news", b, key(me), new Date(), "NO", 1), false, app);
        ServerApi.sendMessage(app, key(b), key(me), hashB, wire);
        // Both messages are fetched and stored synchronously before the widget update reads the
        // database.
        RecieverService.processMessages(ServerApi.fetchMessages(app, key(me), myHash, false), app);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Views are rebuilt on every update, so getViewFor reflects this update rather than an
        // earlier layout.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(ChatWidgetProvider.class, R.layout.widget_conversations);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idle();
        // Row 0 must be the newest conversation, so it shows the second peer's key and text even
        // though the first peer's message was sent first.
        ListView list = (ListView) widgets.getViewFor(id).findViewById(R.id.widget_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, new FrameLayout(app));
        assertEquals(key(b), text(row, R.id.theirName));
        assertEquals("Fresh news", text(row, R.id.lastMessage));
    }
}
