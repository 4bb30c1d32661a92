/*
 * Robolectric tests that drive the chats tab of MainActivity, the contact and shortcut pickers,
 * the night-mode toggle and the share flows from start to finish. Each test seeds conversations
 * through inherited helpers such as peerSends, peerMakesGroup and peerInAddressBook. It then
 * builds the activities and acts through list clicks, context or options menus and dialogs.
 * Finally it checks the started intents, the database tables or the row views. Several tests read
 * the main field after calling chatsList, so chatsList or an explicit build must run before
 * shadowOf(main) is used.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatsTabJobsTest extends ChatJobsBase {

    /**
     * Activity whose started intents the assertions inspect; each call to chatsList replaces it,
     * and some tests assign it directly.
     */
    private MainActivity main;

    private ListView chatsList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation list is taken as child 0 of the chats fragment's mainFrame, so the cast
        // depends on that layout order.
        return (ListView) ((FrameLayout) main.chatsFragment.getView().findViewById(R.id.mainFrame)).getChildAt(0);
    }

    @Test
    public void recentConversationsShowLastMessageAndOpenTheChat() throws Exception {
        // Two messages from one peer must collapse into a single row that shows the latest text
        // and a pending count of 2.
        peerSends("Hello", "How are you?");
        final ListView list = chatsList();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(peer, text(row, R.id.theirName));
        assertEquals("How are you?", text(row, R.id.lastMessage));
        assertEquals("2", text(row, R.id.pendingMessages));
        assertFalse(text(row, R.id.date).isEmpty());
        // A click on the row must start Chat with the peer's key and a jump_to_id of 2 after these
        // two messages.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Chat.class.getName(), open.getComponent().getClassName());
        assertEquals(peerKey, open.getStringExtra("phonenum_key"));
        assertEquals(2, open.getIntExtra("jump_to_id", 0));

        peerSends("Still there?");
        // The row refreshes later rather than at once, so the check polls until the new last
        // message appears; the count then rises to 3.
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.lastMessage).equals("Still there?"), 20000);
        assertEquals("3", text(list.getAdapter().getView(0, null, list), R.id.pendingMessages));

        // A row scrolled on to a conversation with nothing unread shows no count.
        MessageDatabase read = new MessageDatabase(app, "123456789");
        // A second conversation is written straight to its table and closed before chatsList
        // builds a fresh activity, so the new list shows both rows.
        read.insertMessage(new ChatMessage(1, "old news", "123456789", myKey, new Date(0), 3, "NO", 1));
        read.close();
        ListView both = chatsList();
        // Passing row 0's view as convertView for position 1 imitates recycling; the assertion
        // shows the adapter hides the count view instead of keeping row 0's "3".
        View recycled = both.getAdapter().getView(1, both.getAdapter().getView(0, null, both), both);
        assertEquals("old news", text(recycled, R.id.lastMessage));
        assertEquals(View.GONE, recycled.findViewById(R.id.pendingMessages).getVisibility());
    }

    @Test
    public void selectedConversationIsDeleted() throws Exception {
        peerSends("Hello");
        ListView list = chatsList();
        // Delete is chosen from the row's context menu and confirmed in the dialog; afterwards no
        // conversation table is left and the empty list is hidden.
        selectAndPick(list, 0, R.id.menu_main_context_delete);
        answerDialog(null);
        assertTrue(new MessageDatabase(app).getConversationTables().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void selectedConversationIsExportedAndShared() throws Exception {
        peerSends("Hello", "Bye");
        ListView list = chatsList();
        selectAndPick(list, 0, R.id.menu_main_context_share);
        answerDialog(null);
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Mitto conversation with " + peerKey, shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The exported text file is read back through the path of the EXTRA_STREAM uri.
        String file = new String(Files.readAllBytes(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
        // (?s) lets . cross newlines and \Q..\E quotes the peer name, so each message must appear
        // as a line ending in ", name :text" in the order it was sent.
        assertTrue(file, file.matches("(?s).*, \\Q" + peer + "\\E :Hello\n.*, \\Q" + peer + "\\E :Bye\n"));
    }

    @Test
    public void groupConversationIsExportedAndDeletedRatherThanTheSendersChat() throws Exception {
        peerSends("Hello");
        String group = peerMakesGroup("Team");
        ListView list = chatsList();
        // The order of the two rows is not fixed, so the group row is found by checking whether
        // the first entry in chatList is addressed to the group.
        int row = ((ChatMessage) ChatsFragment.chatList.get(0)).getTo().equals(group) ? 0 : 1;
        selectAndPick(list, row, R.id.menu_main_context_share);
        answerDialog(null);
        Uri file = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The export of the group row ends with the group's " :Welcome" line rather than the
        // peer's "Hello".
        assertTrue(new String(Files.readAllBytes(new File(file.getPath()).toPath())).endsWith(" :Welcome\n"));
        selectAndPick(list, row, R.id.menu_main_context_delete);
        answerDialog(null);
        // Only the peer's own table, named "PHONENUM" plus the key, remains, which shows that
        // deleting the group row removed the group and not the sender's chat.
        assertEquals("[PHONENUM" + peerKey + "]", new MessageDatabase(app).getConversationTables().toString());
    }

    @Test
    public void searchFromTheMainMenuFiltersMessages() throws Exception {
        peerSends("Hello", "How are you?");
        // A group with id 123 and a message table that holds "hello team" are created by hand, so
        // the search spans both a direct chat and a group.
        new GroupsDatabase(app).insertGroup(new Group("123", peer, "," + peerKey + ",", peer, "Team", "NONE"));
        new MessageDatabase(app, "123", true).insertMessage(new ChatMessage(1, "hello team", peer, "GROUP123", new Date(0), 2, "NO", 1));
        ListView list = chatsList();
        SearchView search = (SearchView) MenuItemCompat.getActionView(main.optionsMenu.findItem(R.id.menu_search));
        search.setQuery("hello", true);
        // "hello" matches both "Hello" and "hello team", so the filter ignores case and gives two
        // rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hello", text(list.getAdapter().getView(0, null, list), R.id.lastMessage));
        list.performItemClick(null, 0, 0);
        // A click on a search result opens the chat at the matching message, here id 1, the first
        // one sent.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("jump_to_id", 0));
        // Typing searches once. A submit would search again, and the SnackbarManager holds the snackbar queued
        // behind the first only weakly, so a garbage collection before the looper runs can drop it unseen.
        search.setQuery("nothing like it", false);
        // The looper must run before the snackbar can be checked.
        idle();
        assertTrue(shows(main, "No results for query nothing like it"));
        // After a query with no results, the list goes back to the unfiltered conversation.
        assertEquals("How are you?", text(list.getAdapter().getView(0, null, list), R.id.lastMessage));
    }

    @Test
    public void nightModeRelaunchesInTheDarkTheme() throws Exception {
        chatsList();
        // The main menu toggle stores the night-mode preference, then relaunches MainActivity and
        // finishes the current one.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_night));
        assertTrue(prefs().getBoolean("key_night_mode", false));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        // Building a new activity from the relaunch intent must give it the AppBaseNight theme.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals(R.style.AppBaseNight, (int) shadowOf(dark).callGetThemeResId());
        Chat chat = openChat(chatIntent(peerKey));
        // The chat's own toggle switches the preference back off, reopens the same chat by key and
        // marks MainActivity.restartPending.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_night));
        assertFalse(prefs().getBoolean("key_night_mode", true));
        assertEquals(peerKey, shadowOf(chat).getNextStartedActivity().getStringExtra("phonenum_key"));
        assertTrue(chat.isFinishing() && MainActivity.restartPending);
    }

    @Test
    public void sharedTextGoesThroughTheContactPickerIntoTheChat() throws Exception {
        peerInAddressBook("Pat Peer");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this");
        // An incoming ACTION_SEND with text must open the Contacts picker, titled "Share with",
        // before any chat opens.
        main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Contacts contacts = Robolectric.buildActivity(Contacts.class, pick).setup().get();
        assertEquals("Share with", contacts.getSupportActionBar().getTitle().toString());
        ListView list = (ListView) contacts.findViewById(R.id.contactsList);
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(contacts.isFinishing());
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals(peerKey, open.getStringExtra("phonenum_key"));
        openChat(open);
        // The shared text reaches the chat through the static messageInput and is not sent.
        assertEquals("Look at this", Chat.messageInput.getText().toString());

        // Forwarding media alone shares no text: a group row then takes no long press.
        peerMakesGroup("Team");
        // An empty string_to_share stands for a forward of media with no text.
        Contacts forward = Robolectric.buildActivity(Contacts.class,
                new Intent(app, Contacts.class).putExtra("string_to_share", "")).setup().get();
        ListView rows = (ListView) forward.findViewById(R.id.contactsList);
        // Row 1 is the group row; it is checked as not long-clickable.
        assertFalse(rows.getAdapter().getView(1, null, rows).isLongClickable());
    }

    @Test
    public void sharedImageIsSentToThePickedContact() throws Exception {
        peerInAddressBook("Pat Peer");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture()));
        main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Contacts contacts = Robolectric.buildActivity(Contacts.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.contactsList);
        list.getAdapter().getView(0, null, list).performClick();
        // Confirms the send dialog that appears after the contact is picked for an image.
        answerDialog(null);
        Chat chat = openChat(shadowOf(contacts).getNextStartedActivity());
        // The chat starts its preview for result asynchronously; peekNext leaves the request in
        // place so that getNext below still sees it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null, 20000);
        Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
        SendImage sendImage = Robolectric.buildActivity(SendImage.class, preview).setup().get();
        sendImage.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send_image_send));
        // SendImage's result is handed back to the chat by hand, because the two activities were
        // built separately.
        shadowOf(chat).receiveResult(preview, shadowOf(sendImage).getResultCode(), shadowOf(sendImage).getResultIntent());
        // The peer receives an image url in the message, while the local copy stores an image
        // path.
        assertTrue(received(peerKey, peerHash, "|IMAGEURL|=").contains("|MESSAGE|=|IMAGEURL|="));
        assertTrue(((ChatMessage) new MessageDatabase(app, peerKey).queryMessages(null).get(0)).getText().startsWith("|IMAGEPATH|="));
    }

    @Test
    public void shortcutOpensTheChosenContactOrGroup() throws Exception {
        peerInAddressBook("Pat Peer");
        String group = peerMakesGroup("Team");
        CreateShortcut picker = Robolectric.buildActivity(CreateShortcut.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.create_shortcut_list);
        // One row for the address-book contact and one for the group, in that order, as the loop
        // below expects.
        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"Pat Peer", "Team"}, keys = {peerKey, group};
        for (int i = 0; i < 2; i++) {
            // With a null view, the click relies only on position and id, which are both i.
            list.performItemClick(null, i, i);
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(names[i], result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(Chat.class.getName(), shortcut.getComponent().getClassName());
            assertEquals(keys[i], shortcut.getStringExtra("phonenum_key"));
        }
    }

    @Test
    public void shortcutPickerOpensBeforeAnyContactIsKnown() {
        CreateShortcut picker = Robolectric.buildActivity(CreateShortcut.class).setup().get();
        // When no contact or group exists, the picker opens without setting any adapter.
        assertEquals(null, ((ListView) picker.findViewById(R.id.create_shortcut_list)).getAdapter());
    }
}
