package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Date;
import java.util.List;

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
        myKey = key(me);
        peer = newNumber();
        peerHash = registerPeer(peer, "Pat");
        peerKey = key(peer);
    }

    @After
    public void endPresencePoll() {
        Chat.phoneNumber = null;
    }

    /** The peer sends each text as its app would; this phone then fetches once as the receiver service does. */
    protected void peerSends(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            String wire = ChatMessage.toWireFormat(new ChatMessage(sentId(), texts[i], peer, myKey, new Date(), "NO", i + 1), false, app);
            ServerApi.sendMessage(app, peerKey, myKey, peerHash, wire);
        }
        RecieverService.processBacklog(false, app);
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
        return png(new File(MessageUtils.appFolder(), "picture.png"), 40, 30, 0);
    }

    /** Puts the peer in the phone's address book and lets the app sync its contacts. */
    protected void peerInAddressBook(String name) {
        addressBook(name, peer);
        ContactHelper.syncContacts(app);
    }

    protected Chat openChat(Intent intent) throws Exception {
        final Chat chat = Robolectric.buildActivity(Chat.class, intent).setup().get();
        waitFor(() -> chat.adapter != null, 20000);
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
        idle();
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
}
