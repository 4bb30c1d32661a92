package com.renrario.mitto.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.server.MittoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the chat server replacement on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MittoTestBase {
    private static String serverUrl;
    /** A loopback address where nothing listens. */
    protected static String closedUrl;
    private static int nextNumber = 1000;
    protected Application app;

    @Before
    public void pointAtServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = "http://127.0.0.1:" + MittoServer.start(0).getAddress().getPort();
            try (ServerSocket s = new ServerSocket(0)) {
                closedUrl = "http://127.0.0.1:" + s.getLocalPort();
            }
        }
        app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("server_url", serverUrl).commit();
    }

    /** Ends the app's endless loops (receiver service, presence poll): they stop when the server is gone. */
    @After
    public void stopLoops() throws Exception {
        prefs().edit().putString("server_url", closedUrl).commit();
        long end = System.currentTimeMillis() + 10000;
        for (boolean busy = true; busy && System.currentTimeMillis() < end; Thread.sleep(50)) {
            busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().endsWith("ReceiverRunnable") || e.getMethodName().equals("pollPresence")) {
                        t.interrupt();
                        busy = true;
                    }
                }
            }
        }
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("pref", 0);
    }

    private static int sentId;

    /** A new id for a message another phone sends: its app numbers them in order, as this one does. */
    protected static synchronized int sentId() {
        return ++sentId;
    }

    /** A phone number no other test has used: the server keeps its accounts for the whole run. */
    protected static synchronized String newNumber() {
        return "+44 7700 9" + (nextNumber++) + "0";
    }

    /** Registers another account on the server as the app does; returns its password hash. */
    protected String registerPeer(String number, String name) {
        StringPair keys = MessageUtils.newKeyPair();
        String hash = ServerApi.sha512Hex("secret-" + number);
        String reply = ServerApi.registerNew(app, name, number, hash, AppUtils.formatDate(new Date()),
                keys.getFirst(), "NONE", "ns");
        assertTrue(reply, reply.contains("|SUCCESS|"));
        return hash;
    }

    /** Registers this device's own account and leaves the prefs as a finished sign-up does. */
    protected String signIn(String number, String name) {
        StringPair keys = MessageUtils.newKeyPair();
        MessageUtils.storeKeys(keys, app);
        String hash = ServerApi.sha512Hex("secret-" + number);
        String reply = ServerApi.registerNew(app, name, number, hash, AppUtils.formatDate(new Date()),
                keys.getFirst(), "NONE", "ns");
        assertTrue(reply, reply.contains("|SUCCESS|"));
        long now = System.currentTimeMillis();
        prefs().edit().putString("phonenum", number).putString("password", hash).putString("username", name)
                .putBoolean("setup_complete", true).putBoolean("use_gcm", true)
                .putLong("last_contacts_update", now).putLong("backup_last", now).commit();
        return hash;
    }

    /** Runs the main looper while background threads work, until the condition holds or the time is up. */
    protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** One field (STATUS, USERNAME, PROFILE_PIC, ...) of the server's record of an account. */
    protected String userField(String key, String field) {
        String s = ServerApi.getUserDetails(app, new String[]{key});
        return s.substring(s.indexOf("|" + field + "|=") + field.length() + 3).split("\\|")[0];
    }

    /** Writes a w x h PNG filled with color to f. */
    protected static File png(File f, int w, int h, int color) throws IOException {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Installs an app that answers the intent. */
    protected void installApp(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    protected static String key(String number) {
        return ServerApi.getPhoneKey(number);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog; its listener runs from the main looper. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Presses the latest dialog's positive button while the server takes requests and never answers;
     * the request that arrives then fails. Returns how long the press took.
     */
    protected long pressWhileServerSilent() throws Exception {
        String url = prefs().getString("server_url", null);
        try (ServerSocket silent = new ServerSocket(0)) {
            prefs().edit().putString("server_url", "http://127.0.0.1:" + silent.getLocalPort()).commit();
            long start = System.currentTimeMillis();
            press(AlertDialog.BUTTON_POSITIVE);
            long took = System.currentTimeMillis() - start;
            silent.setSoTimeout(20000);
            silent.accept().close();
            return took;
        } finally {
            prefs().edit().putString("server_url", url).commit();
        }
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    protected static void answerDialog(String text) {
        if (text != null) ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a view showing this text (a snackbar, a title) is in the window. */
    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** What reaches the account on the server, fetched until it holds part or the time is up. */
    protected String received(String key, String hash, String part) throws Exception {
        StringBuilder got = new StringBuilder();
        waitFor(() -> got.append(ServerApi.fetchMessages(app, key, hash, false)).indexOf(part) >= 0, 20000);
        return got.toString();
    }

    /** Every stored message of a conversation (a group's as GROUP<id>). */
    protected ArrayList<ChatMessage> rows(String key) {
        MessageDatabase db = new MessageDatabase(app, key, key.startsWith("GROUP"));
        @SuppressWarnings("unchecked") ArrayList<ChatMessage> all = db.queryMessages(null);
        db.close();
        return all;
    }

    /** The phone's address book holds just these name, number pairs. */
    protected static void addressBook(String... entries) {
        AddressBook.entries.clear();
        Collections.addAll(AddressBook.entries, entries);
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
    }

    /**
     * The address book (authority com.android.contacts): name, number pairs, contact id = index / 2 + 1, no photos.
     * As the MediaStore (authority media) a scanned file becomes content://media/...?file=path, whose _data is path.
     */
    public static class AddressBook extends ContentProvider {
        public static final List<String> entries = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            boolean people = uri.getPath().startsWith("/contacts");
            MatrixCursor c = new MatrixCursor(uri.getAuthority().equals("media") ? new String[]{"_data"}
                    : people ? new String[]{"_id", "display_name", "has_phone_number"} : new String[]{"data1"});
            if (uri.getAuthority().equals("media")) {
                c.addRow(new Object[]{uri.getQueryParameter("file")});
            }
            for (int i = 0; i < entries.size() && !uri.getPath().endsWith("/photo"); i += 2) {
                if (people) {
                    c.addRow(new Object[]{"" + (i / 2 + 1), entries.get(i), "1"});
                } else if (args != null && args[0].equals("" + (i / 2 + 1))) {
                    c.addRow(new Object[]{entries.get(i + 1)});
                }
            }
            return c;
        }

        /** MediaStore.scanFile, which Android runs on a camera intent's file:// output for older apps. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2?file=" + arg));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
