/*
 * Sends and receives each kind of media message between this device's Chat and one peer account on
 * the test server. twoAccounts signs both in and resets static chat state; openChat registers a
 * media provider and keeps the controller so closeChat can tear the activity down. Outgoing files
 * are checked by downloading what the peer was told about from the server's media path, while
 * incoming ones are sent by the peer and then fetched and processed on this device through
 * RecieverService. Native graphics mode makes bitmaps hold real pixels, so the colour checks work.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.VideoView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import static com.renrario.mitto.android.MessageUtils.appFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos, drawings, voice, video, mists, locations and songs between this device and a second account. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest extends MittoTestBase {
    /**
     * me and peer hold key() of each number, which ServerApi and the message tables take;
     * peerNumber stays unkeyed for the address book and sender fields.
     */
    private String me, peer, peerNumber, myHash, peerHash;
    /**
     * Set by openChat and read by closeChat and by the test that pauses and resumes the chat.
     */
    private ActivityController<Chat> chatCtl;

    @Before
    public void twoAccounts() {
        String mine = newNumber();
        peerNumber = newNumber();
        myHash = signIn(mine, "Ann");
        peerHash = registerPeer(peerNumber, "Bob");
        me = key(mine);
        peer = key(peerNumber);
        // Chat.mistEnabled and AppState.currentSong are static, so they are reset here; the mist
        // test expects mistEnabled back at "NO" after sending.
        Chat.mistEnabled = "NO";
        AppState.currentSong = "";
    }

    @After
    public void closeChat() {
        // Ends the chat's lifecycle after each test; the controller is null if no chat was opened.
        if (chatCtl != null) {
            chatCtl.pause().stop().destroy();
        }
    }

    @Test
    public void cameraPhotoIsCroppedAndReachesThePeer() throws Exception {
        Chat chat = openChat();
        // Registers activities that answer the capture intent and an image crop intent on file
        // data.
        phoneHas(MediaStore.ACTION_IMAGE_CAPTURE, null);
        phoneHas("com.android.camera.action.CROP", "image/*");
        shadowOf(chat).clickMenuItem(R.id.menu_chat_camera);
        // The capture intent names the file the photo must land in; a 64x64 red PNG is written
        // there and a null result returned, as a camera writing to EXTRA_OUTPUT does.
        Intent shot = shadowOf(chat).getNextStartedActivityForResult().intent;
        png(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64, 64, Color.RED);
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK, null);

        SendImage preview = preview(chat);
        // The crop returns a 16x16 green bitmap in "data"; the peer must get this one, not the red
        // original.
        shadowOf(preview).clickMenuItem(R.id.menu_send_image_crop);
        Bitmap cropped = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        send(chat, preview);

        // Width 16 and green at the centre show the cropped bitmap was sent.
        Bitmap got = image(media(peerReceives("|IMAGEURL|=")));
        assertEquals(16, got.getWidth());
        assertEquals(Color.GREEN, got.getPixel(8, 8));
        // Once the sent row reaches status 1, its text names a local image path.
        waitFor(() -> last().getStatus() == 1, 20000);
        assertTrue(last().getText().startsWith("|IMAGEPATH|="));
    }

    @Test
    public void drawingIsSentAsAnImage() throws Exception {
        Chat chat = openChat();
        shadowOf(chat).clickMenuItem(R.id.menu_chat_drawing);
        Drawing drawing = Robolectric.buildActivity(Drawing.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // A first dot, then clear: the touch point must be white again.
        stroke(drawing, 40);
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_clear);
        assertEquals(Color.WHITE, drawing.canvasView.getBitmap().getPixel(40, 40));
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_background);
        // The background choice is fed straight to the listener; blue at the same point shows the
        // canvas was filled.
        new BubbleColorMenuListener(drawing).onMenuItemClick(new RoboMenuItem(R.id.menu_chat_font_blue));
        assertEquals(Color.BLUE, drawing.canvasView.getBitmap().getPixel(40, 40));
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_background_image);
        ShadowActivity.IntentForResult pick = shadowOf(drawing).getNextStartedActivityForResult();
        // Request code 100 marks the background picture pick.
        assertEquals(100, pick.requestCode);
        File pic = png(new File(appFolder(), "bg.png"), 20, 20, Color.GREEN);
        shadowOf(drawing).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_colour);
        new TextColorMenuListener(drawing).onMenuItemClick(new RoboMenuItem(R.id.menu_chat_font_red));
        // Red paint and the 50 brush, then a dot at (40, 40).
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_brush_50);
        stroke(drawing, 40);
        // The canvas size is read before sending, to compare with the received image.
        int w = drawing.canvasView.getWidth(), h = drawing.canvasView.getHeight();
        shadowOf(drawing).clickMenuItem(R.id.menu_drawing_send);
        assertTrue(drawing.isFinishing());

        Bitmap got = image(media(peerReceives("|IMAGEURL|=")));
        assertEquals(w, got.getWidth());
        // Red at (60, 40), 20 pixels right of the touch, shows the wide brush was used; green at
        // the centre is the background picture, and the corner is black.
        assertEquals(Color.RED, got.getPixel(60, 40));
        assertEquals(Color.GREEN, got.getPixel(w / 2, h / 2));
        assertEquals(Color.BLACK, got.getPixel(w - 5, h - 5));
    }

    @Test
    public void voiceMessageIsRecordedAndSentOrCancelled() throws Exception {
        Chat chat = openChat();
        shadowOf(chat).clickMenuItem(R.id.menu_chat_voice);
        // recorder is a field of Chat read by reflection.
        MediaRecorder recorder = ReflectionHelpers.getField(chat, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The recorder's output file is given known bytes so the peer's download can be compared.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), "voice".getBytes());
        // The positive button sends the recording.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("voice", new String(media(peerReceives("|AUDIOURL|="))));
        waitFor(() -> last().getStatus() == 1, 20000);
        assertTrue(last().getText().startsWith("|AUDIOPATH|="));

        shadowOf(chat).clickMenuItem(R.id.menu_chat_voice);
        recorder = ReflectionHelpers.getField(chat, "recorder");
        // Cancelling releases the recorder and adds no row: the conversation still holds only the
        // first voice message.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(1, rows(peer).size());
    }

    @Test
    public void videoRecordedOrPickedReachesThePeer() throws Exception {
        Chat chat = openChat();
        phoneHas(MediaStore.ACTION_VIDEO_CAPTURE, null);
        shadowOf(chat).clickMenuItem(R.id.menu_chat_video);
        // The capture intent carries the output Uri; bytes are written to that file and the same
        // Uri is returned as the result data.
        Intent rec = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri out = rec.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), "film".getBytes());
        shadowOf(chat).receiveResult(rec, Activity.RESULT_OK, new Intent().setData(out));
        assertEquals("film", new String(media(peerReceives("|VIDEOURL|="))));

        File clip = new File(appFolder(), "clip.mp4");
        Files.write(clip.toPath(), "clip".getBytes());
        // A gallery pick of a file named .mp4 is sent as a video too.
        shadowOf(chat).clickMenuItem(R.id.menu_chat_gallery);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        assertEquals("clip", new String(media(peerReceives("|VIDEOURL|="))));
        assertTrue(last().getText().startsWith("|VIDEOPATH|="));
    }

    @Test
    public void mistFromTheGalleryReachesThePeerInline() throws Exception {
        Chat chat = openChat();
        File pic = png(new File(appFolder(), "pick.jpg"), 30, 30, Color.BLUE);
        shadowOf(chat).clickMenuItem(R.id.menu_chat_mist);
        // Item 1 of the mist dialog opens an image picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        send(chat, preview(chat));

        // A mist arrives inline: the picture is encoded after "|IMAGE|=" (8 characters) in the
        // message itself, not as a server file.
        String got = peerReceives("|MIST|=YES|MESSAGE|=|IMAGE|=");
        assertEquals(Color.BLUE, MessageUtils.decodeBitmap(got.substring(got.indexOf("|IMAGE|=") + 8)).getPixel(5, 5));
        // The in-memory list and the stored row each get their own wait, and both must show "Mist
        // Sent" in place of the picture.
        waitFor(() -> "Mist Sent".equals(((ChatMessage) Chat.messages.get(Chat.messages.size() - 1)).getText()), 20000);
        assertEquals("Mist Sent", ((ChatMessage) Chat.messages.get(Chat.messages.size() - 1)).getText());
        // Sending a mist switches mist mode back off.
        assertEquals("NO", Chat.mistEnabled);
        waitFor(() -> last().getStatus() == 1, 20000);
        assertEquals("Mist Sent", last().getText());
    }

    @Test
    public void receivedMistOpensCountsDownAndCloses() throws Exception {
        Bitmap pic = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        // peerSends sends a body starting with "|IMAGE|=" with mist "YES".
        peerSends("|IMAGE|=" + MessageUtils.encodeBitmap(pic), null, null);
        Chat chat = openChat();
        // Opening the mist also rewrites the stored row as "Mist viewed" with mist "NO".
        tap(row(chat, 0));
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(MistViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Mist viewed", last().getText());
        assertEquals("NO", last().getMist());

        MistViewer mist = Robolectric.buildActivity(MistViewer.class, viewer).setup().get();
        ImageView shown = (ImageView) mist.findViewById(R.id.mistview_iv);
        assertEquals(12, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // The viewer must finish without any input.
        waitFor(mist::isFinishing, 20000);
        assertTrue(mist.isFinishing());
    }

    @Test
    public void receivedImageDownloadsShowsOpensAndIsInTheContactGallery() throws Exception {
        // Making the peer a contact gives the profile card its name and gallery.
        addressBook("Bob", peerNumber);
        ContactHelper.syncContacts(app);
        peerSends("|IMAGEURL|=**FILE**", png(new File(appFolder(), "in.png"), 20, 20, Color.RED), ".png");
        // No tap is made: the image downloads on receipt.
        waitFor(() -> last().getText().startsWith("|IMAGEPATH|="), 20000);
        // substring(12) drops "|IMAGEPATH|=", leaving the local file path.
        String path = last().getText().substring(12);
        assertEquals(Color.RED, BitmapFactory.decodeFile(path).getPixel(3, 3));
        // Text that only names an image is not in the contact's gallery.
        MessageDatabase db = new MessageDatabase(app, peer);
        db.insertMessage(new ChatMessage(2, "nice image", peerNumber, me, new Date(), 3, "NO", 2));
        db.close();

        Chat chat = openChat();
        View row = chat.adapter.getView(0, null, Chat.conversationList);
        tap(row.findViewById(R.id.alt_layout_left));
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals("image/*", open.getType());
        assertEquals(path, open.getData().getPath());

        // The sender's picture opens the contact card, whose gallery must list the one received
        // image and open it on click.
        row.findViewById(R.id.message_profile_pic_left).performClick();
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bob", shadowOf(card).getTitle().toString());
        Gallery gallery = (Gallery) card.findViewById(R.id.contact_info_gallery);
        assertEquals(1, gallery.getAdapter().getCount());
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        assertEquals(path, shadowOf(chat).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void voiceAndVideoDownloadOnTapAndPlay() throws Exception {
        // With autodownload off, voice and video arrive as URL rows and download only when tapped.
        prefs().edit().putBoolean("autodownload", false).commit();
        File voice = new File(appFolder(), "v.m4a"), film = new File(appFolder(), "f.mp4");
        Files.write(voice.toPath(), "voice".getBytes());
        Files.write(film.toPath(), "film".getBytes());
        peerSends("|AUDIOURL|=**FILE**", voice, ".m4a");
        peerSends("|VIDEOURL|=**FILE**", film, ".mp4");
        Chat chat = openChat();
        tap(row(chat, 0));
        tap(row(chat, 1));
        // Both taps start downloads that finish asynchronously.
        waitFor(() -> rows(peer).get(0).getText().startsWith("|AUDIOPATH|=")
                && rows(peer).get(1).getText().startsWith("|VIDEOPATH|="), 20000);
        // substring(12) strips "|VIDEOPATH|=" the same way as for images.
        String film2 = rows(peer).get(1).getText().substring(12);
        assertEquals("film", new String(Files.readAllBytes(new File(film2).toPath())));

        // Taps after the pause and resume must play the downloaded files.
        chatCtl.pause().resume();
        tap(row(chat, 0));
        Intent play = shadowOf(chat).getNextStartedActivity();
        // Voice plays through an activity given the local path in "path".
        assertEquals(rows(peer).get(0).getText().substring(12), play.getStringExtra("path"));
        tap(row(chat, 1));
        play = shadowOf(chat).getNextStartedActivity();
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals(film2, video.getVideoPath());
        // VideoPlayer loads the downloaded file and starts it at once.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void locationIsSentAndAReceivedOneOpensTheMap() throws Exception {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The shadow LocationManager reports an enabled gps provider with a known last position,
        // which the location menu sends.
        shadowOf(lm).setProviderEnabled("gps", true);
        Location here = new Location("gps");
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        shadowOf(lm).setLastKnownLocation("gps", here);
        Chat chat = openChat();
        shadowOf(chat).clickMenuItem(R.id.menu_chat_location);
        peerReceives("|LOCATION|=51.5,-0.1");

        // A received location row is tapped; its coordinates go into a maps URL unchanged.
        peerSends("|LOCATION|=48.85,2.35", null, null);
        tap(row(chat, Chat.messages.size() - 1));
        assertEquals("http://www.google.com/maps/place/48.85,2.35", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void lastPlayedSongIsSharedAndAReceivedOneIsSearched() throws Exception {
        Chat chat = openChat();
        // A music play-state broadcast gives track, album and artist; idle() runs it through
        // before sharing.
        app.sendBroadcast(new Intent("com.android.music.playstatechanged").putExtra("artist", "Daft Punk")
                .putExtra("album", "Discovery").putExtra("track", "One More Time"));
        idle();
        shadowOf(chat).clickMenuItem(R.id.menu_chat_share_listening);
        press(DialogInterface.BUTTON_POSITIVE);
        // The shared text is the track, then "from album", then "by" and the artist.
        peerReceives("|SHARED_MUSIC|=One More Time from album Discovery by Daft Punk");

        peerSends("|SHARED_MUSIC|=Around the World", null, null);
        tap(row(chat, Chat.messages.size() - 1));
        // Spaces in the received title become %20 in the search query.
        assertEquals("https://play.google.com/store/search?q=Around%20the%20World&c=music",
                shadowOf(chat).getNextStartedActivity().getDataString());
    }

    private Chat openChat() {
        // Registers Scanner as the MediaStore provider before the chat starts, so the chat's media
        // calls reach it.
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
        // The controller is kept for closeChat and for pausing later.
        chatCtl = Robolectric.buildActivity(Chat.class, new Intent(app, Chat.class).putExtra("phonenum_key", peer)).setup();
        return chatCtl.get();
    }

    /** A camera or cropper app on the phone for this action. */
    private void phoneHas(String action, String type) throws Exception {
        // One activity per action, with the action in its class name so each action gets its own.
        ComponentName handler = new ComponentName("phone.app", "phone.app." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With a type, the filter matches only file data of that type, as the crop intent carries.
        if (type != null) {
            filter.addDataType(type);
            filter.addDataScheme("file");
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    private static Bitmap image(byte[] png) {
        // Returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static void stroke(Drawing drawing, float at) {
        // Down and up at the same point and time draw a single dot.
        long t = SystemClock.uptimeMillis();
        drawing.canvasView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at, at, 0));
        drawing.canvasView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at, at, 0));
    }

    /** The SendImage preview the chat started, running. */
    private SendImage preview(Chat chat) throws Exception {
        // Waits until the chat has started an activity for result, which must carry request code
        // 6.
        waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null, 20000);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(6, started.requestCode);
        return Robolectric.buildActivity(SendImage.class, started.intent).setup().get();
    }

    private static void send(Chat chat, SendImage preview) {
        shadowOf(preview).clickMenuItem(R.id.menu_send_image_send);
        // receiveResult matches the request by its intent, so the preview's own intent, the one
        // the chat started, hands the preview's result back.
        shadowOf(chat).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** The content of a received or sent message's row in the chat list. */
    private static View row(Chat chat, int position) {
        View row = chat.adapter.getView(position, null, Chat.conversationList);
        View in = row.findViewById(R.id.alt_layout_left);
        // A row fills one of its two sides; the left one is used if it has children, else the
        // right.
        return ((ViewGroup) in).getChildCount() > 0 ? in : row.findViewById(R.id.alt_layout_right);
    }

    /** Clicks the first view under v that listens for clicks. */
    private static boolean tap(View v) {
        // Depth first: the view itself, then each child in order, stopping at the first click that
        // is handled.
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The file a received URL message names, as the server hands it out. */
    private byte[] media(String received) throws IOException {
        // The name runs from after "URL|=" to the first "|||": "|IMAGEURL|=a.png|||x" gives
        // "a.png", fetched from the server's /media/ path.
        String name = received.substring(received.indexOf("URL|=") + 5).split("\\|\\|\\|")[0];
        try (InputStream in = new URL(prefs().getString("server_url", "") + "/media/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** What reached the peer, from marker on, once it arrived. */
    private String peerReceives(String marker) throws Exception {
        String got = received(peer, peerHash, marker);
        // The whole reply is the failure message, so a miss shows what did arrive.
        assertTrue(got, got.contains(marker));
        return got.substring(got.indexOf(marker));
    }

    /** The peer sends body (with the file, if any) to this device, which takes it in as its receiver does. */
    private void peerSends(String body, File file, String ext) throws IOException {
        // From the peer's key to this device's key; mist is "YES" only for inline images.
        String wire = ChatMessage.toWireFormat(new ChatMessage(sentId(), body, peer, me, new Date(),
                body.startsWith("|IMAGE|=") ? "YES" : "NO", 1), false, app);
        // Files go through sendFile with the given extension, text through sendMessage; either
        // must answer "|success|".
        assertEquals("|success|", file == null ? ServerApi.sendMessage(app, peer, me, peerHash, wire)
                : ServerApi.sendFile(app, peer, me, peerHash, file.getPath(), wire, ext));
        // This device then fetches and processes its waiting messages at once.
        RecieverService.processMessages(ServerApi.fetchMessages(app, me, myHash, false), app);
    }

    private ChatMessage last() {
        // This device's conversation with the peer; get throws when it is empty.
        ArrayList<ChatMessage> rows = rows(peer);
        return rows.get(rows.size() - 1);
    }

    /** The media scanner: scanned files stay files. */
    public static class Scanner extends AddressBook {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }
}
