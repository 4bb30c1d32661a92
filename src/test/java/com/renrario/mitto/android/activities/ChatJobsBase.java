package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** This phone signed in, one peer on the server, and the ways the peer and the address book reach the app. */
public abstract class ChatJobsBase extends MittoTestBase {
    protected String me, myKey, peer, peerKey, peerHash;

    @Before
    public void signedInWithPeer() throws Exception {
        // a snackbar of an earlier test would hold back the next one
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        ChatsFragment.handler = null;
        Chat.handler = null;
        Chat.phoneNumber = null;
        Chat.contactName = null;
        AppState.isActive = false;
        MainActivity.restartPending = false;
        me = newNumber();
        signIn(me, "Me");
        myKey = ServerApi.getPhoneKey(me);
        peer = newNumber();
        peerHash = registerPeer(peer, "Pat");
        peerKey = ServerApi.getPhoneKey(peer);
    }

    @After
    public void endPresencePoll() {
        Chat.phoneNumber = null;
    }

    /** The peer sends each text as its app would; this phone then fetches once as the receiver service does. */
    protected void peerSends(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            String wire = ChatMessage.toWireFormat(new ChatMessage(i + 1, texts[i], peer, myKey, new Date(), "NO", i + 1), false, app);
            ServerApi.sendMessage(app, peerKey, myKey, peerHash, wire);
        }
        RecieverService.processBacklog(false, app);
    }

    /** What reaches the peer on the server, once it holds the part or the time is up. */
    protected String peerGets(String part) throws Exception {
        StringBuilder got = new StringBuilder();
        waitFor(() -> got.append(ServerApi.fetchMessages(app, peerKey, peerHash, false)).indexOf(part) >= 0, 20000);
        return got.toString();
    }

    /** The peer makes a group of itself and this phone, and writes in it; returns the group key GROUP<id>. */
    protected String peerMakesGroup(String name) {
        String reply = ServerApi.newGroup(app, peerKey, peerHash, name, "NONE", "," + peerKey + "," + myKey + ",", peer + "," + me);
        String group = "GROUP" + reply.substring(reply.indexOf("|ID|=") + 5, reply.lastIndexOf('|'));
        String wire = ChatMessage.toWireFormat(new ChatMessage(1, "Welcome", peer, group, new Date(), "NO", 1), false, app);
        ServerApi.sendMessage(app, peerKey, group, peerHash, wire);
        RecieverService.processBacklog(false, app);
        return group;
    }

    /** A small picture on the phone's storage. */
    protected static File picture() throws Exception {
        File f = new File(android.support.v4.e.a.p(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Whether a view showing this text (a snackbar, a title) is in the window. */
    protected static boolean shows(android.app.Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Puts the peer in the phone's address book and lets the app sync its contacts. */
    protected void peerInAddressBook(String name) {
        AddressBook.entry = new Object[]{"1", name, "1", peer};
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        ContactHelper.syncContacts(app);
    }

    protected Chat openChat(Intent intent) throws Exception {
        final Chat chat = Robolectric.buildActivity(Chat.class, intent).setup().get();
        waitFor(() -> chat.contact != null, 20000);
        return chat;
    }

    protected Intent chatIntent(String key) {
        return new Intent(app, Chat.class).putExtra("phonenum_key", key);
    }

    /** Long-presses the list row and picks the item from the contextual action bar. */
    protected static void selectAndPick(ListView list, int position, int item) {
        list.setItemChecked(position, true);
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this title in the popup menu showing on top. */
    protected static void tapPopupItem(String title) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = listIn(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    protected static void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address book: one contact with one number and no photo. */
    public static final class AddressBook extends ContentProvider {
        static Object[] entry;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean contacts = uri.getPath().equals("/contacts");
            MatrixCursor c = new MatrixCursor(contacts ? new String[]{"_id", "display_name", "has_phone_number"} : new String[]{"data1"});
            if (contacts) c.addRow(Arrays.copyOf(entry, 3));
            if (uri.getPath().equals("/data/phones")) c.addRow(new Object[]{entry[3]});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
