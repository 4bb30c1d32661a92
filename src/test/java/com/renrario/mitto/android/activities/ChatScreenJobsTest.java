/*
 * The tests start from ChatJobsBase's state: this phone signed in and one peer on the server.
 * Messages arrive through peerSends, and each test opens the Chat screen with openChat and
 * chatIntent. Checks read Chat's static fields, such as conversationList and messageInput, so they
 * always reach the views of the Chat instance built last. What the peer receives is read back with
 * received, matching on text the message must contain.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatScreenJobsTest extends ChatJobsBase {

    @Test
    public void openingAChatShowsHistoryMarksReadAndLoadsOlderMessages() throws Exception {
        // The texts are "Message 1" up to "Message 35".
        peerSends(numbered(35));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All 35 messages from one sender share a single notification.
        assertEquals(1, shadowOf(nm).size());
        Chat chat = openChat(chatIntent(peerKey));
        assertEquals(peer, chat.getSupportActionBar().getTitle());
        assertEquals(0, shadowOf(nm).size());
        // Only 31 of the 35 messages are loaded at first. Tapping the top row loads the other 4
        // above it, which is why the first visible position becomes 4 afterwards.
        assertEquals(31, chat.adapter.getCount());
        // getView with a null convertView builds a fresh row for position 0, and that row is the
        // one clicked.
        chat.adapter.getView(0, null, Chat.conversationList).performClick();
        idle();
        assertEquals(35, chat.adapter.getCount());
        assertEquals(4, Chat.conversationList.getFirstVisiblePosition());
        // Opening the chat sends a read receipt from this phone's key, and the check looks for the
        // entry with receipt 3.
        assertTrue(received(peerKey, peerHash, "|RECEIPT|=3|FROM|=" + myKey).contains("|RECEIPT|=3|FROM|=" + myKey));
        // The unread count for the peer is reset to 0. The -1 default tells a reset apart from a
        // missing entry.
        assertEquals(0, app.getSharedPreferences("notif_pref", 0).getInt(peerKey, -1));
    }

    @Test
    public void draftIsKeptAndFoundMessageIsJumpedTo() throws Exception {
        peerSends(numbered(32));
        // The controller is kept so the first instance can be paused and stopped by hand.
        ActivityController<Chat> first = Robolectric.buildActivity(Chat.class, chatIntent(peerKey)).setup();
        Chat.messageInput.setText("half written");
        // Pausing and stopping the first chat keeps its draft, and the second instance shows it
        // again.
        first.pause().stop();
        // Jumping to message 1, the oldest, loads all 32 messages, more than the 31 of a normal
        // first load.
        Chat chat = openChat(chatIntent(peerKey).putExtra("jump_to_id", 1));
        assertEquals("half written", Chat.messageInput.getText().toString());
        assertEquals(32, chat.adapter.getCount());
    }

    @Test
    public void formattingButtonsAppendStyledTextThatIsSentAsHtml() throws Exception {
        Chat chat = openChat(chatIntent(peerKey));
        // The buttons are driven by touch events rather than performClick, and each one opens a
        // dialog for the text to insert.
        tap(chat, R.id.button_bold);
        answerDialog("strong");
        tap(chat, R.id.button_italic);
        answerDialog("slanted");
        tap(chat, R.id.button_font_colour);
        tapPopupItem("Red");
        answerDialog("red");
        tap(chat, R.id.button_font_size);
        tapPopupItem("Big");
        answerDialog("large");
        Editable input = Chat.messageInput.getText();
        // Each inserted word is surrounded by spaces, which gives " strong slanted red large ".
        assertEquals(" strong slanted red large ", input.toString());
        StyleSpan[] styles = input.getSpans(0, input.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals(Typeface.ITALIC, styles[1].getStyle());
        // 0xFFFF0000 is opaque red, which the sent HTML carries as "#FF0000".
        assertEquals(0xFFFF0000, input.getSpans(0, input.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, input.getSpans(0, input.length(), RelativeSizeSpan.class).length);
        chat.send(null);
        String got = received(peerKey, peerHash, "large");
        assertTrue(got, got.contains("|MESSAGE|=<b>strong</b> <i>slanted</i> ") && got.contains("#FF0000"));
        // The word a keyboard is composing is underlined: it goes without the tags.
        SpannableString composing = new SpannableString("hi there");
        // Underlining "hi" (characters 0 to 2) marks it as the keyboard's composing word.
        composing.setSpan(new UnderlineSpan(), 0, 2, 0);
        Chat.messageInput.setText(composing);
        chat.send(null);
        got = received(peerKey, peerHash, "there");
        assertTrue(got, got.contains("|MESSAGE|=hi there"));
    }

    @Test
    public void phrasebookSavesAndInsertsPhrases() throws Exception {
        Chat chat = openChat(chatIntent(peerKey));
        chat.phrasebookButton.performClick();
        tapPopupItem("New phrase");
        answerDialog("On my way");
        // The first saved phrase is stored under the key "phrase0".
        assertEquals("On my way", app.getSharedPreferences("phrasebook", 0).getString("phrase0", null));
        chat.phrasebookButton.performClick();
        tapPopupItem("On my way");
        assertEquals("On my way", Chat.messageInput.getText().toString());
    }

    @Test
    public void wallpaperIsPickedForTheChatAndReset() throws Exception {
        Chat chat = openChat(chatIntent(peerKey));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_wallpaper));
        // Item 1 of the wallpaper dialog starts a pick for a picture, and item 0 resets the
        // wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result hands the app the file picture() just wrote.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The wallpaper is stored per chat, in a file named after the peer key.
        assertTrue(new File(app.getFilesDir(), "wallpaper" + peerKey + ".png").exists());
        assertTrue(chat.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_wallpaper));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(new File(app.getFilesDir(), "wallpaper" + peerKey + ".png").exists());
        // After the reset, the background is a plain colour again.
        assertTrue(chat.getWindow().getDecorView().getBackground() instanceof ColorDrawable);
    }

    @Test
    public void searchWithinTheChatShowsMatchesUntilClosed() throws Exception {
        peerSends("Hello", "See you", "bye");
        final Chat chat = openChat(chatIntent(peerKey));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_search));
        answerDialog("HEL");
        // Only "Hello" contains "hel", and the query was typed as "HEL", so the search ignores
        // case. The banner shows the lowercased query.
        waitFor(() -> chat.adapter.getCount() == 1, 20000);
        assertTrue(shows(chat, "Searching for hel"));
        // Releasing the back key ends the search, and all 3 messages come back.
        chat.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(3, chat.adapter.getCount());
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_search));
        answerDialog("nothing");
        waitFor(() -> shows(chat, "No search results"), 20000);
        assertTrue(shows(chat, "No search results"));
    }

    @Test
    public void selectedMessagesAreCopiedDeletedAndForwarded() throws Exception {
        // The first text has HTML tags, and the copied text has them removed: "Hello you".
        peerSends("Hello <b>you</b>", "Bye");
        Chat chat = openChat(chatIntent(peerKey));
        selectAndPick(Chat.conversationList, 0, R.id.menu_chat_context_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting row 0 removes that message from the database and from the list, leaving 1 in
        // each.
        selectAndPick(Chat.conversationList, 0, R.id.menu_chat_context_delete);
        assertEquals(1, new MessageDatabase(app, peerKey).queryMessages(null).size());
        assertEquals(1, chat.adapter.getCount());
        // After the deletion, row 0 is "Bye". Forwarding it starts Contacts with the text and
        // finishes the chat.
        selectAndPick(Chat.conversationList, 0, R.id.menu_chat_context_forward);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(Contacts.class.getName(), forward.getComponent().getClassName());
        assertEquals("Bye", forward.getStringExtra("string_to_share"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void unknownSenderIsAddedToThePhoneContacts() throws Exception {
        peerSends("Hi, it's Pat");
        Chat chat = openChat(chatIntent(peerKey));
        Menu menu = new RoboMenu(chat);
        // The menu is filled by hand so the test can check that the add-contact item exists for a
        // sender who is not in the address book.
        chat.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_chat_add_contact));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_add_contact));
        Intent insert = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());
        assertEquals(peer, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        chat.adapter.getView(0, null, Chat.conversationList).findViewById(R.id.message_profile_pic_left).performClick();
        // An unknown sender's contact card has an empty title.
        assertEquals("", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A number that sent nothing has no stored name: its own key is filled in.
        String stranger = key(newNumber());
        // This number never sent anything, so the chat opens with no stored name, and the insert
        // intent carries the key itself.
        Chat other = openChat(chatIntent(stranger));
        other.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_add_contact));
        assertEquals(stranger, shadowOf(other).getNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void senderAvatarOpensTheContactCard() throws Exception {
        // The peer is saved under a name, so the card's title shows that name and not the number.
        peerInAddressBook("Pat Peer");
        peerSends("Hi");
        Chat chat = openChat(chatIntent(peerKey));
        chat.adapter.getView(0, null, Chat.conversationList).findViewById(R.id.message_profile_pic_left).performClick();
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pat Peer", shadowOf(card).getTitle().toString());
        shadowOf(card).getView().findViewById(R.id.contact_info_call).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Spaces are dropped from the number, and Uri.decode undoes percent-encoding before the
        // comparison.
        assertEquals("tel:" + peer.replace(" ", ""), Uri.decode(dial.getData().toString()));
    }

    private static String[] numbered(int n) {
        String[] texts = new String[n];
        // The texts are numbered from 1.
        for (int i = 0; i < n; i++) texts[i] = "Message " + (i + 1);
        return texts;
    }

    private static void tap(Chat chat, int id) {
        View v = chat.findViewById(id);
        // Both events land at (0, 0) inside the view. Idling afterwards lets the click and any
        // dialog it opens be handled.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }
}
