/*
 * Drives group chats end to end between this device and two registered peer accounts on the test
 * server, through the real activities under Robolectric. Each test gets fresh numbers from
 * threeAccounts and creates or receives a group. It then checks three places: what the peers fetch
 * from the server, what the server reports for the group, and what this device stored in
 * GroupsDatabase and MessageDatabase. Helpers build the group id, wire-format group messages and a
 * per-peer Context, and the tests poll with waitFor wherever a result arrives asynchronously.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupJobsTest extends MittoTestBase {
    /**
     * Phone numbers of this device and the two peers, and the password hashes their sign-ins
     * returned; each test gets new ones from threeAccounts.
     */
    String me, a, b, myHash, hashA, hashB;

    @Before
    public void threeAccounts() {
        // Chat keeps these handlers in static fields, so they are cleared before each test to keep
        // one left by an earlier test out of this one.
        Chat.handler = null;
        Chat.statusHandler = null;
        me = newNumber();
        a = newNumber();
        b = newNumber();
        myHash = signIn(me, "Me");
        hashA = registerPeer(a, "Ann");
        hashB = registerPeer(b, "Bob");
    }

    /**
     * An empty result, as asserted for the sender and for refused messages, means nothing reached
     * that account.
     */
    String fetch(String number, String hash) throws Exception {
        return ServerApi.fetchMessages(app, key(number), hash, false);
    }

    /** The peer's own phone, for ServerApi calls that take the account from the context. */
    Context phoneOf(String number, String hash) {
        // Every SharedPreferences name gets the number appended, so for number 555 the file "pref"
        // becomes "pref555" and the peer's settings never overwrite this device's own.
        Context phone = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(name + number, mode);
            }
        };
        // Seeds the peer's copy with this device's server URL plus the peer's own number and hash
        // before the context is handed to ServerApi.
        phone.getSharedPreferences("pref", 0).edit().putString("server_url", prefs().getString("server_url", ""))
                .putString("phonenum", number).putString("password", hash).commit();
        return phone;
    }

    /** A group this phone made with Ann and Bob, stored as CreateGroupTask stores it. */
    String myGroup(String name) {
        // Members are wrapped in commas with this device last, the form the server echoes back
        // under MEMBERS.
        String members = "," + a + "," + b + "," + me + ",";
        String reply = ServerApi.newGroup(app, me, myHash, name, "0", Group.normalizeMembers(members), members);
        // The id sits between "|ID|=" and the last '|': a reply ending in "|ID|=17|" yields "17".
        String gid = reply.substring(reply.indexOf("|ID|=") + 5, reply.lastIndexOf('|'));
        new GroupsDatabase(app).insertGroup(new Group(gid, me, Group.normalizeMembers(members), members, name, "0"));
        return gid;
    }

    Chat openChat(String gid) {
        return Robolectric.buildActivity(Chat.class, new Intent(app, Chat.class).putExtra("phonenum_key", "GROUP" + gid))
                .setup().get();
    }

    /**
     * The sender in from, the recipient "GROUP" plus the id, and mist "NO" make this a plain group
     * text; the application comes from RuntimeEnvironment because the method is static.
     */
    static String groupMessage(String from, String gid, String text) {
        return ChatMessage.toWireFormat(new ChatMessage(sentId(), text, from, "GROUP" + gid, new Date(), "NO", 1), false,
                RuntimeEnvironment.getApplication());
    }

    @Test
    public void newGroupFromMainMenuReachesTheMembers() throws Exception {
        // With no server no group is made: the form closes with the error.
        NewGroup offline = Robolectric.buildActivity(NewGroup.class, new Intent(app, NewGroup.class)).setup().get();
        ((EditText) offline.findViewById(R.id.choose_group_name)).setText("Nowhere");
        // With a name set, cont starts the contact picker; its result is delivered only after the
        // server URL has been swapped below.
        offline.cont(null);
        String server = prefs().getString("server_url", null);
        // With server_url set to closedUrl, the request sent once members are picked fails, as the
        // error toast below shows.
        prefs().edit().putString("server_url", closedUrl).commit();
        shadowOf(offline).receiveResult(shadowOf(offline).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RES", new String[]{a}));
        // Waits for the form to finish by itself after the failed request.
        waitFor(offline::isFinishing, 20000);
        // The real URL is restored before the second half, which needs a working server.
        prefs().edit().putString("server_url", server).commit();
        assertEquals("An error occured. Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // No chat is opened for a group that was never made.
        assertEquals(null, shadowOf(offline).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The form is built from the intent the menu entry started, so the test follows the same
        // start path.
        shadowOf(main).clickMenuItem(R.id.menu_new_group);
        NewGroup form = Robolectric.buildActivity(NewGroup.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.choose_group_name)).setText("Climbing");
        // A picker whose provider answers no query sets no picture.
        installApp(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "cloud");
        form.gallery(null);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.cloud/picture/1")));
        // Registering one activity for ACTION_IMAGE_CAPTURE lets the camera intent resolve; the
        // 64x48 bitmap returned in "data" then becomes the group picture.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        form.camera(null);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        // cont opens ContactsMulti; only the two peers are picked, yet the server later lists this
        // device as a member too.
        form.cont(null);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(ContactsMulti.class.getName(), pick.getComponent().getClassName());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RES", new String[]{a, b}));
        // Creating the group runs asynchronously; the form starts the chat once the server
        // replies.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null, 20000);
        Intent open = shadowOf(form).getNextStartedActivity();
        assertTrue(form.isFinishing());
        // phonenum_key holds "GROUP" plus the id, so substring(5) drops the five-letter prefix:
        // "GROUP17" gives "17".
        String gid = open.getStringExtra("phonenum_key").substring(5);
        // A width of 64 shows the camera photo became the icon and the earlier unanswered pick
        // left nothing behind.
        assertEquals(64, new GroupsDatabase(app).getGroup(gid).getIconBitmap().getWidth());

        Chat chat = Robolectric.buildActivity(Chat.class, open).setup().get();
        assertEquals("Climbing", chat.getSupportActionBar().getTitle());
        ((EditText) chat.findViewById(R.id.messageEditt)).setText("Hi climbers");
        chat.send(null);
        // The wire text carries the group as recipient and mist "NO" ahead of the body.
        assertTrue(received(key(a), hashA, "Hi climbers").contains("|TO|=GROUP" + gid + "|MIST|=NO|MESSAGE|=Hi climbers"));
        assertTrue(received(key(b), hashB, "Hi climbers").contains("Hi climbers"));
        // The sender gets no copy of its own group message.
        assertEquals("", fetch(me, myHash));
        // The server's record gives the name, this device as admin, the icon stored locally and
        // the full member list; the record is passed as the assertion message so a mismatch shows
        // it.
        String info = ServerApi.getGroupInfo(app, gid);
        assertTrue(info, info.startsWith("|NAME|=Climbing|ADMIN|=" + me + "|ICON|="
                + new GroupsDatabase(app).getGroup(gid).getIcon() + "|MEMBERS|=," + a + "," + b + "," + me + ","));
    }

    @Test
    public void groupMessageForAnUnknownGroupFetchesItThenANonMemberIsRefused() throws Exception {
        // Here a peer creates the group, so this device learns of it only from the incoming
        // message.
        String members = "," + a + "," + me + "," + b + ",";
        String reply = ServerApi.newGroup(app, a, hashA, "Trip", "0", Group.normalizeMembers(members), members);
        String gid = reply.substring(reply.indexOf("|ID|=") + 5, reply.lastIndexOf('|'));
        ServerApi.sendMessage(app, key(a), "GROUP" + gid, hashA, groupMessage(a, gid, "Friday?"));
        // Processing a message for a group id not in GroupsDatabase makes this device store that
        // group, here under the name Trip.
        RecieverService.processMessages(fetch(me, myHash), app);
        assertEquals("Trip", new GroupsDatabase(app).getGroup(gid).getName());
        // The notification id is the group id parsed as an int, so the id must be numeric.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(gid));
        assertEquals("Mitto from " + a + "@Trip", shown.extras.getString(Notification.EXTRA_TITLE));

        // Opening the chat from the notification's saved content intent tests the tap path rather
        // than a hand-built intent.
        Chat chat = Robolectric.buildActivity(Chat.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Trip", chat.getSupportActionBar().getTitle());
        ((EditText) chat.findViewById(R.id.messageEditt)).setText("Count me in");
        chat.send(null);
        assertTrue(received(key(b), hashB, "Count me in").contains("|FROM|=" + me + "|TO|=GROUP" + gid));

        // The member list passed leaves out this device, keeping only the two peers.
        ServerApi.editGroupMembers(phoneOf(a, hashA), gid, "Trip", Group.normalizeMembers("," + a + "," + b + ","),
                "," + a + "," + b + ",");
        ((EditText) chat.findViewById(R.id.messageEditt)).setText("Still on?");
        // Sending after removal must put the refusal text on screen; the check polls since the
        // reply comes back asynchronously.
        chat.send(null);
        View screen = chat.findViewById(android.R.id.content);
        waitFor(() -> shows(screen, "You are not a member of this group"), 20000);
        assertTrue(shows(screen, "You are not a member of this group"));
        // The earlier reply is still waiting for the first peer, while the refused one never
        // arrived.
        String toA = fetch(a, hashA);
        assertTrue(toA.contains("Count me in"));
        assertFalse(toA.contains("Still on?"));
    }

    @Test
    public void groupInfoSavesNameAndIconAndTheOthersRefresh() throws Exception {
        // myGroup makes this device the admin, so the info screen names "Me".
        String gid = myGroup("Book club");
        Chat chat = openChat(gid);
        shadowOf(chat).clickMenuItem(R.id.menu_chat_group_info);
        GroupInfo info = Robolectric.buildActivity(GroupInfo.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("Group Admin: Me", text(info, R.id.group_info_admin));
        assertEquals(3, ((ListView) info.findViewById(R.id.group_info_members)).getAdapter().getCount());
        ((EditText) info.findViewById(R.id.group_info_name)).setText("Readers");
        // choose starts a picker; a 300x200 PNG in the cache directory is handed back as its
        // result.
        info.choose(null);
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Saving finishes the screen and posts an INFO_CHANGED notice to the group; the stored row
        // keeps only the text after "||INFO_CHANGED||".
        shadowOf(info).clickMenuItem(R.id.menu_group_info_save);
        assertTrue(info.isFinishing());
        assertTrue(received(key(a), hashA, "INFO_CHANGED").contains("|MESSAGE|=||INFO_CHANGED||*Changed group name and icon*"));
        // The sent counter in the "stats" preferences rises once the notice has gone out, so the
        // stored row is read only after that.
        waitFor(() -> app.getSharedPreferences("stats", 0).getInt("messages_sent", 0) > 0, 20000);
        ChatMessage own = rows("GROUP" + gid).get(0);
        assertEquals("*Changed group name and icon*", own.getText());
        assertEquals(3, own.getStatus());
        Group saved = new GroupsDatabase(app).getGroup(gid);
        // The 300-pixel-wide pick is stored 100 pixels wide, so the icon is scaled down before
        // saving.
        assertEquals(100, saved.getIconBitmap().getWidth());
        assertTrue(ServerApi.getGroupInfo(app, gid).startsWith("|NAME|=Readers|ADMIN|=" + me + "|ICON|=" + saved.getIcon()));
        // The open chat's action bar follows the rename.
        assertEquals("Readers", chat.getSupportActionBar().getTitle());

        // The peer now reverts the name with icon "0" and announces it the same way; this device
        // must pick up the new details from the notice alone, and the checks follow idle().
        ServerApi.editGroupDetails(app, gid, a, hashA, "Book club", "0");
        ServerApi.sendMessage(app, key(a), "GROUP" + gid, hashA, groupMessage(a, gid, "||INFO_CHANGED||*Changed group name and icon*"));
        RecieverService.processMessages(fetch(me, myHash), app);
        idle();
        assertEquals("Book club", new GroupsDatabase(app).getGroup(gid).getName());
        assertEquals("Book club", chat.getSupportActionBar().getTitle());
    }

    @Test
    public void groupPhotoAndVoiceDownloadIntoTheirOwnRows() throws Exception {
        String gid = myGroup("Album");
        // A tiny PNG and a few bytes named .m4a are the two files to send.
        File photo = new File(app.getCacheDir(), "group.png"), voice = new File(app.getCacheDir(), "group.m4a");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(voice.toPath(), "voice".getBytes());
        ServerApi.sendMessage(app, key(a), "GROUP" + gid, hashA, groupMessage(a, gid, "Photos coming"));
        // Each message is processed before the next is sent, and the rows are expected in that
        // order.
        RecieverService.processMessages(fetch(me, myHash), app);
        ServerApi.sendFile(app, key(a), "GROUP" + gid, hashA, photo.getPath(), groupMessage(a, gid, "|IMAGEURL|=**FILE**"), ".png");
        RecieverService.processMessages(fetch(me, myHash), app);
        ServerApi.sendFile(app, key(a), "GROUP" + gid, hashA, voice.getPath(), groupMessage(a, gid, "|AUDIOURL|=**FILE**"), ".m4a");
        RecieverService.processMessages(fetch(me, myHash), app);
        // Joins the text of every stored row, each ended by ';'.
        Callable<String> stored = () -> {
            StringBuilder texts = new StringBuilder();
            for (ChatMessage m : rows("GROUP" + gid)) {
                // Everything after PATH|= is a local file path, so it is cut off:
                // "|IMAGEPATH|=/cache/x.png" becomes "|IMAGEPATH|=". The text row has no PATH|=
                // and stays as it is.
                texts.append(m.getText().replaceAll("PATH\\|=.*", "PATH|=")).append(';');
            }
            return texts.toString();
        };
        // Downloads finish asynchronously; once they do, both URL rows have turned into PATH rows.
        waitFor(() -> stored.call().equals("Photos coming;|IMAGEPATH|=;|AUDIOPATH|=;"), 20000);
        assertEquals("Photos coming;|IMAGEPATH|=;|AUDIOPATH|=;", stored.call());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupRowsShowEachSendersOwnPicture() throws Exception {
        // Native graphics mode makes eraseColor and getPixel act on real pixels, so a red picture
        // can be told from the default one.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The first peer's picture goes to the server as an encoded bitmap; the address-book entry
        // and contact sync then make that peer a known contact here.
        ServerApi.setProfilePic(app, key(a), hashA, MessageUtils.encodeBitmap(red));
        addressBook("Ann", a);
        ContactHelper.syncContacts(app);
        String gid = myGroup("Pictures");
        // true opens the group's message table; two rows from different senders are written
        // straight to it before the chat loads them.
        MessageDatabase db = new MessageDatabase(app, gid, true);
        db.insertMessage(new ChatMessage(1, "from Ann", a, "GROUP" + gid, new Date(), 3, "NO", 1));
        db.insertMessage(new ChatMessage(2, "from Bob", b, "GROUP" + gid, new Date(), 3, "NO", 2));
        db.close();
        Chat chat = openChat(gid);
        int[] centre = new int[2];
        for (int i = 0; i < 2; i++) {
            // getView builds each row fresh with no recycled view, so the centre pixel read
            // belongs to that row's sender.
            View photo = chat.adapter.getView(i, null, Chat.conversationList).findViewById(R.id.message_profile_pic_left);
            Bitmap shown = ((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap();
            centre[i] = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        }
        assertEquals(Color.RED, centre[0]);
        // Bob is no contact: his row has the default picture, not Ann's.
        assertNotEquals(Color.RED, centre[1]);
    }

    @Test
    public void adminEditsTheMembers() throws Exception {
        // A third account, not yet in the group, for the admin to add.
        String c = newNumber();
        String hashC = registerPeer(c, "Cy");
        String gid = myGroup("Team");
        Chat chat = openChat(gid);
        shadowOf(chat).clickMenuItem(R.id.menu_chat_edit_group);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactsMulti.class.getName(), pick.getComponent().getClassName());
        // The picker returns the first peer and the new account, so the second peer is dropped
        // while this device remains in the member list.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RES", new String[]{a, c}));
        assertTrue(received(key(a), hashA, "*Edited Group Members*").contains("|TO|=GROUP" + gid));
        // The new member's view of the server updates asynchronously; "|||" plus the id then
        // "|NAME|=" is how one group appears in the getGroups reply.
        waitFor(() -> ServerApi.getGroups(app, key(c), hashC).contains("|||" + gid + "|NAME|=Team"), 20000);
        assertTrue(ServerApi.getGroups(app, key(c), hashC).contains("|||" + gid + "|NAME|=Team"));
        // The dropped peer now belongs to no group at all.
        assertEquals("", ServerApi.getGroups(app, key(b), hashB));
        // Stored members have no leading comma and end with this device followed by a comma.
        assertEquals(a + "," + c + "," + me + ",", new GroupsDatabase(app).getGroup(gid).getMembers());
        // Every reader of the stored group gives the same members.
        assertEquals(a + "," + c + "," + me + ",", new GroupsDatabase(app).findGroupByName("Team").getMembers());
        assertEquals(a + "," + c + "," + me + ",", ((Group) new GroupsDatabase(app).getAllGroups().get(0)).getMembers());
    }

    @Test
    public void leavingTellsTheGroupAndThenSendingIsRefused() throws Exception {
        String gid = myGroup("Choir");
        Chat chat = openChat(gid);
        // Leaving sends a notice to the group and asks the server to drop this device.
        shadowOf(chat).clickMenuItem(R.id.menu_chat_leave);
        assertTrue(received(key(a), hashA, "*Left the group*").contains("|FROM|=" + me + "|TO|=GROUP" + gid));
        waitFor(() -> !ServerApi.getGroupInfo(app, gid).contains(me), 20000);
        // The exact server record after leaving: name and admin unchanged, icon "0", and the
        // member list without this device, ending in ",,".
        assertEquals("|NAME|=Choir|ADMIN|=" + me + "|ICON|=0|MEMBERS|=," + a + "," + b + ",,", ServerApi.getGroupInfo(app, gid));
        assertFalse(new GroupsDatabase(app).getGroup(gid).isUnflagged());

        ((EditText) chat.findViewById(R.id.messageEditt)).setText("Bye");
        chat.send(null);
        View screen = chat.findViewById(android.R.id.content);
        waitFor(() -> shows(screen, "You are not a member of this group"), 20000);
        assertTrue(shows(screen, "You are not a member of this group"));
        // The refused "Bye" never reached the peer.
        assertEquals("", fetch(a, hashA));
    }
}
