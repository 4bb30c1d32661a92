/*
 * Shows one conversation, which may be with a contact, a group (key "GROUP" plus an id) or the
 * no-reply system channel "000000000". It loads that conversation's messages, sends text, media
 * and location messages, polls the contact's presence on a background thread and keeps unsent
 * drafts. The conversation key lives in static fields (phoneNumber, groupId, isGroup), which
 * openDatabase reads. So every database call depends on handleIntent having set them, and
 * onDestroy clears them. The lifecycle order matters: onCreate sets myNumber and the views before
 * handleIntent, onResume recreates handlers and reloads 30 messages, and onPause writes the draft.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ChatAdapter;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.LocationHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.settings.ChatSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Chat extends BaseActivity {
    /**
     * Static, so shared by every Chat instance; it is non-null only between onResume, which
     * creates it with a PresenceHandlerCallback, and onPause, which sets it back to null.
     */
    public static Handler handler;
    /**
     * Created in onCreate with a ChatHandlerCallback and never cleared in this class.
     */
    public static Handler notificationHandler;
    /**
     * Created in onCreate with a BitmapHandlerCallback.
     */
    public static Handler drawingHandler;
    /**
     * Recreated in each onResume with an IntentHandlerCallback.
     */
    public static Handler statusHandler;
    /**
     * Conversation key taken from the "phonenum_key" extra; for a group it still carries the
     * "GROUP" prefix, so menu, wallpaper and block lookups for groups use the prefixed key.
     */
    public static String phoneNumber;
    public static String contactName;
    /**
     * Set only for groups, to phoneNumber without its five-character prefix.
     */
    public static String groupId;
    /**
     * Static views are replaced by each onCreate through findViewById.
     */
    static ListView conversationList;
    static EditText messageInput;
    /**
     * Only the exact value "YES" turns on mist handling in sendImage and pickMedia; the value is
     * also copied into every ChatMessage built here.
     */
    static String mistEnabled = "NO";
    // whether the open chat is a group
    public static boolean isGroup = false;
    /**
     * Computed in handleIntent and used only to keep or remove the edit-group menu item.
     */
    private static boolean isGroupAdmin = false;
    /**
     * Replaced wholesale by loadMessages; it is static, so the last loaded list is shared across
     * instances.
     */
    public static ArrayList messages;
    /**
     * Boolean flags keyed by conversation key; true means blocked.
     */
    SharedPreferences blockedPrefs;
    /**
     * Own key, compared with the group admin's key in handleIntent; it must be set before
     * handleIntent runs.
     */
    String myNumber;
    /**
     * Password hash passed to SendMessageTask with each send.
     */
    String myId;
    ChatAdapter adapter;
    private Button buttonBold;
    private Button buttonItalic;
    private Button buttonFontColour;
    private Button buttonFontSize;
    ImageView phrasebookButton;
    /**
     * Registered in onCreate for music play-state broadcasts and unregistered in onDestroy.
     */
    private BroadcastReceiver musicReceiver;
    /**
     * Draft text keyed by groupId for groups and phoneNumber otherwise, written in onPause and
     * read in handleIntent.
     */
    private SharedPreferences draftsPrefs;
    /**
     * Runs pollPresence, which loops until the server returns no presence.
     */
    private Thread pollThread;
    /**
     * Created by the voice menu item; onRecordingFinished stops it, releases it and sets it back
     * to null, so it is non-null only while a recording is running.
     */
    private MediaRecorder recorder;

    /**
     * Created in onCreate so that playRingtone's isPlaying check has an object to ask.
     */
    private MediaPlayer player;
    /**
     * While true, onCreateOptionsMenu removes the add-contact item; handleIntent sets it false
     * only when no contact is found.
     */
    private boolean isUnknownContact = true;
    boolean addingContact = false;

    boolean typing = false;
    boolean jumpHandled = false;
    /**
     * True only for the "000000000" chat; it makes onCreateOptionsMenu return without inflating
     * any items.
     */
    private boolean isSystemChat = false;

    /**
     * When true, the next send starts OnlineStatusRunnable once and clears the flag.
     */
    boolean pendingSend = false;
    /**
     * Kept in a field because camera and video capture write to this path, and the result only
     * arrives later in onActivityResult (request codes 2 and 3).
     */
    private String photoPath = "";
    /**
     * Last presence string from the server, passed back on each getLastSeen call; it starts as
     * "Error" before the first poll.
     */
    private String lastPresence = "Error";

    /**
     * Open database
     * if group then opens database for a group else opens a database for a conversation
     *
     * @param context current activity context
     * @return returns the database instance
     */
    public static MessageDatabase openDatabase(Context context) {

        // Both branches read static state, so this must run after handleIntent has set isGroup and
        // groupId or phoneNumber.
        if (isGroup) {
            return new MessageDatabase(context, groupId, true);
        } else {
            return new MessageDatabase(context, phoneNumber);
        }
    }

    /**
     * insert message to the database
     *
     * @param message message to be inserted
     * @param context current activity's context
     */
    public static void saveMessage(ChatMessage message, Context context) {
        // Each call opens its own database instance and closes it after the single insert; no
        // handle is kept open between calls.
        MessageDatabase database = openDatabase(context);
        database.insertMessage(message);
        database.close();
    }

    /**
     * Send unread messages' receipts
     */
    public final void sendReadReceipt() {
        MessageDatabase db = openDatabase(this);
        // A receipt with code 3 goes out only when markIncomingUnread returns true, the chat is
        // one-to-one and the "send_receipts" preference is not false (it defaults to true); groups
        // never send one.
        if (db.markIncomingUnread(this)) {
            if (!isGroup) {
                if (preferences.getBoolean("send_receipts", true))
                    ServerApi.sendReceipt(Chat.this, phoneNumber, 3);
            }
        }
        db.close();
    }

    /**
     * Load the last {@code size} messages and show them
     */
    public final void loadMessages(final int size) {
        MessageDatabase messageDatabase = openDatabase(this);

        AppUtils.log("LOADING FOR... " + phoneNumber);
        // The count is passed as a string, e.g. 30 becomes "30"; the static list is replaced
        // before the UI runnable reads it.
        messages = messageDatabase.getLastMessages(String.valueOf(size));
        messageDatabase.close();
        // Display is posted to the UI thread, so loadMessages may be called from a background
        // thread.
        runOnUiThread(new LoadMessagesRunnable(this));
    }

    /**
     * Set up the conversation for the phone number or group given in the intent
     */
    public final void handleIntent(Intent intent) {
        AppUtils.log("***************LOAD UP **********************");
        // this is the chat
        phoneNumber = intent.getExtras().getString("phonenum_key");
        // Reset first so that a contact opened through onNewIntent after a group does not keep the
        // group flag.
        isGroup = false;

        if (phoneNumber.startsWith("GROUP")) {

            // a group
            isGroup = true;
            // Strips the five-character "GROUP" prefix; e.g. "GROUP42" gives group id "42".
            groupId = phoneNumber.substring(5);
            GroupsDatabase database = new GroupsDatabase(this);
            Group g = database.getGroup(groupId);
            database.close();
            // Relies on myNumber, which onCreate sets before calling handleIntent; the admin
            // stored in the group is turned into a key before comparing.
            isGroupAdmin = myNumber.equals(ServerApi.getPhoneKey(g.getAdmin()));

            getSupportActionBar().setTitle(g.getName());
            g.getIconBitmap();
        } else if (phoneNumber.equals("000000000")) {
            // System chat: the send button is disabled, and no presence poll is started because
            // this branch skips the thread.
            getSupportActionBar().setTitle("System Message");
            getSupportActionBar().setSubtitle("No reply");
            findViewById(R.id.button_send).setEnabled(false);
            // this is a system message and should be treated as such
            isSystemChat = true;
        } else {
            // Falls back to a name stored in the default preferences under the number itself, and
            // then to a generic title.
            Contact c = ContactHelper.loadContact(phoneNumber, this);
            if (c != null) {
                // the contact is real
                getSupportActionBar().setTitle(c.getDisplayName());
                contactName = c.getName();
                c.getPicture();
            } else {
                String alternate_name = preferences.getString(phoneNumber, null);
                if (alternate_name != null) {
                    // this is not a real contact, just a name
                    getSupportActionBar().setTitle(alternate_name);
                    contactName = alternate_name;
                } else {
                    getSupportActionBar().setTitle("Unknown phone number");
                }
                isUnknownContact = false;
            }


            // poll typing status
            pollThread = new Thread(new PollPresenceRunnable(Chat.this));
            pollThread.start();

        }
        // applyWallpaper reads Chat.phoneNumber, so it has to come after the key is assigned
        // above.
        applyWallpaper();
        // A new TypingWatcher is added on every handleIntent call, including repeated calls
        // through onNewIntent.
        messageInput.addTextChangedListener(new TypingWatcher(this));

        // load the messages and check for shared content
        if (intent.getExtras().containsKey("string_to_share")) {
            loadMessages(30);
            String messageToSend = intent.getStringExtra("string_to_share");
            AppUtils.log("sharin is carin" + messageToSend);
            // Shared text is parsed as HTML, so formatting tags in it become styled text in the
            // input.
            messageInput.setText(android.text.Html.fromHtml(messageToSend));
        } else if (intent.getExtras().containsKey("image_to_share")) {
            loadMessages(30);
            String messageToSend = intent.getStringExtra("image_to_share");
            Uri stringToSend = Uri.parse(messageToSend);
            AppUtils.log("SHARING IMAGE " + messageToSend);
            // All three path prefixes are 12 characters long, so substring(12) leaves just the
            // path; e.g. "|IMAGEPATH|=/sdcard/a.png" gives "/sdcard/a.png". A value with any other
            // prefix sends nothing.
            if (stringToSend.toString().startsWith("|IMAGEPATH|=")) {
                String imagePath = stringToSend.toString().substring(12);
                SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, imagePath, "|IMAGE|=");
                sendMediaTask.execute();
            } else if (stringToSend.toString().startsWith("|AUDIOPATH|=")) {
                String audioPath = stringToSend.toString().substring(12);
                SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, audioPath, "|AUDIO|=");
                sendMediaTask.execute();
            } else if (stringToSend.toString().startsWith("|VIDEOPATH|=")) {
                String videoPath = stringToSend.toString().substring(12);
                SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, videoPath, "|VIDEO|=");
                sendMediaTask.execute();
            }
        } else {

            // load up drafts
            String key;
            if (isGroup) {
                key = groupId;
            } else {
                key = phoneNumber;
            }
            // Uses the same key that onPause writes; an absent draft gives an empty input.
            messageInput.setText(draftsPrefs.getString(key, ""));

        }

    }

    /**
     * Add the message to the conversation on the UI thread
     *
     * @param message Message which is to be shown
     */
    public final void addMessage(final ChatMessage message) {
        // Posted to the UI thread so background tasks can call it directly.
        runOnUiThread(new AddMessageRunnable(this, message));
    }

    /**
     * Upload file
     *
     * @param message   Message which is to be sent
     * @param path      Of the media file
     * @param extension of the media file
     * @param toRefresh Message in the current conversationList
     */
    public final void uploadMessage(ChatMessage message, String path, String extension, ChatMessage toRefresh) {
        MessageDatabase messageDatabase = openDatabase(this);
        final ChatMessage refreshOnHTTP = toRefresh;
        AppUtils.log("I HAVE PATH " + path);
        // Runs the upload on the calling thread. The wire format here is built with false as its
        // second argument, whereas sendMessage passes the encryption setting.
        String response = ServerApi.sendFile(this,
                message.getSenderName(),
                message.getTo(), AppUtils.getPasswordHash(this),
                path,
                ChatMessage.toWireFormat(message, false, this)
                , extension
        );
        AppUtils.log(response);
        // Success is a case-insensitive search for "|success|" anywhere in the response; any other
        // reply leaves toRefresh's status as it was.
        if (response.toLowerCase(Locale.ENGLISH).contains("|success|")) {
            // its a success, change message to delivered or sent
            if (Chat.isGroup) {
                // The status goes on toRefresh, the message already saved and shown, not on the
                // uploaded placeholder: 3 for groups, 1 for one-to-one chats.
                refreshOnHTTP.setStatus(3);
            } else {
                refreshOnHTTP.setStatus(1);
            }
            messageDatabase.updateMessage(refreshOnHTTP);
            messageDatabase.close();
            // Redraws the list so the changed status appears.
            runOnUiThread(new UploadRefreshRunnable(this));
        }
    }

    /**
     * Sends the image
     * If mist is enabled then a scaled down copy of the image is sent inline
     * else the image file is uploaded to the server.
     *
     * @param photoPath Path of the photo file
     */
    public final void sendImage(String photoPath) {
        final File photoFile = new File(photoPath);
        Bitmap orig = BitmapFactory.decodeFile(photoPath);
        // The size-limited bitmap is used only in the mist branch below.
        orig = MessageUtils.limitSize(orig);

        MessageDatabase messageDatabase = openDatabase(this);
        // The new id is the last stored id plus one, used both as the id and as the last
        // constructor argument; e.g. last id 41 gives 42.
        final int counter = messageDatabase.getLastId();
        messageDatabase.close();

        // The saved copy points at the local file through "|IMAGEPATH|=", and it is saved and
        // shown before any network send starts.
        final ChatMessage toSend = new ChatMessage(counter + 1, "|IMAGEPATH|=" + photoFile.getAbsolutePath(), AppUtils.getOwnNumber(Chat.this), phoneNumber, new Date(), mistEnabled, counter + 1);
        saveMessage(toSend, this);

        addMessage(toSend);
        // check if this is a mist and handle appropriately
        if (mistEnabled.equals("YES")) {
            // its a mist, scale down the image and send it with the message

            Bitmap bitmapToUpload = MessageUtils.scaleToFit(orig, 720.0f, 720.0f);
            // The text is changed after saving, so only the in-memory copy reads "Mist Sent";
            // sendMessage with mist true does not save it again.
            toSend.setText("Mist Sent");
            // send message with the mist
            sendMessage("|IMAGE|=" + MessageUtils.encodeBitmap(bitmapToUpload), true, toSend);
        } else {
            // The non-mist upload sends a placeholder with the same id and "|IMAGEURL|=**FILE**"
            // as text; uploadMessage then updates toSend on success.
            ChatMessage forLater = new ChatMessage(counter + 1, "|IMAGEURL|=**FILE**", AppUtils.getOwnNumber(Chat.this), phoneNumber, new Date(), mistEnabled, counter + 1);
            uploadMessage(forLater, photoPath, ".png", toSend);
        }

    }

    /**
     * Saves the message to the database (unless it is a mist) and sends it
     *
     * @param message      message to be sent
     * @param mist         whether the message is a mist that was saved already
     * @param savedMessage saved message
     */
    public final void sendMessage(String message, boolean mist, ChatMessage savedMessage) {
        final String senderName = AppUtils.getOwnNumber(this);
        MessageDatabase messageDatabase = openDatabase(this);
        // The id is read afresh, so after sendImage saved id 42 the wire message built here gets
        // id 43.
        final int counter = messageDatabase.getLastId();
        messageDatabase.close();

        final ChatMessage toSendLocal = new ChatMessage(counter + 1, message, senderName, phoneNumber, new Date(), mistEnabled, counter + 1);
        // Encryption of the wire text follows the current MessageUtils setting.
        String data = ChatMessage.toWireFormat(toSendLocal, MessageUtils.isEncryptionOn(this), this);
        ChatMessage checkMistSave = toSendLocal;
        // SendMessageTask tracks savedMessage when one is given, otherwise the new local message.
        if (savedMessage != null) {
            // this was a mist or something, we need to change its status
            checkMistSave = savedMessage;
        }

        // A mist is already saved and shown by its caller, so only non-mist messages are stored
        // and added here.
        if (!mist) {
            saveMessage(toSendLocal, Chat.this);
            addMessage(toSendLocal);
        }
        SendMessageTask sendMessageTask = new SendMessageTask(this, this, myNumber, phoneNumber, myId, data, isGroup, checkMistSave, mist);
        sendMessageTask.execute();
        AppUtils.log("Sending " + senderName + " to " + phoneNumber);
        // The input is cleared on the UI thread, since sendMessage can be reached from background
        // tasks.
        runOnUiThread(new ClearInputRunnable(this));

        Intent intent2 = new Intent();
        intent2.setAction("android.appwidget.action.APPWIDGET_UPDATE");
    }

    @Override
    public final void toggleNightMode() {
        super.toggleNightMode();
        new Intent(this, Chat.class).putExtra("phonenum_key", phoneNumber);
        finish();
        // Restarts this activity with its own intent, which already carries "phonenum_key", so the
        // same conversation reopens in the new mode.
        startActivity(getIntent());
        MainActivity.restartPending = true;
    }


    /**
     * Requires recorder to have been started by the voice menu item; a null path stops and
     * releases it without sending anything.
     */
    public final void onRecordingFinished(String path) {
        recorder.stop();
        recorder.release();

        recorder = null;

        if (path != null) {
            SendMediaTask sendMediaTask = new SendMediaTask(this, path, "|AUDIO|=");
            sendMediaTask.execute();
        }

    }

    public final void applyWallpaper() {
        // The wallpaper is looked up by conversation key, so groups use the prefixed "GROUP" key.
        Drawable wallpaper = ChatSettings.loadWallpaper(Chat.phoneNumber, this);
        getWindow().setBackgroundDrawable(wallpaper);
    }

    public final void takePhoto() {
        // A unique file in the sent-images folder; onActivityResult reads the same field back for
        // request code 2.
        photoPath = MessageUtils.sentImagesFolder() + "/" + MessageUtils.uniqueName() + ".png";
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        // If no camera app resolves the intent, nothing is started and no result arrives.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 2);
        }
    }

    public final void pickMedia() {
        // bring up the image chooser
        Intent getImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // In mist mode only images can be picked; otherwise images and videos, with the result
        // under request code 1.
        if (mistEnabled.equals("YES")) {
            getImageIntent.setType("image/*");
        } else {
            getImageIntent.setType("image/* video/*");
        }
        startActivityForResult(getImageIntent, 1);
    }

    public final void playRingtone() {
        try {
            // A player that is still playing is stopped and released before a new one is created
            // for each call.
            if (player.isPlaying()) {
                player.stop();
                player.release();
            }
            player = new MediaPlayer();
            Uri alert = Settings.System.DEFAULT_NOTIFICATION_URI;
            // A "ringtone" preference of "none", or no preference, keeps the default notification
            // sound.
            String uriString = preferences.getString("ringtone", "none");
            if (!uriString.equals("none")) {
                alert = Uri.parse(uriString);
            }
            player.setDataSource(this, alert);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.prepare();
            player.setVolume(1.0f, 1.0f);
            player.setLooping(false);
            player.start();
        } catch (Exception e) {
            // Any failure in setting up or starting playback is printed and swallowed, so a bad
            // ringtone URI plays nothing.
            e.printStackTrace();
        }

    }

    public final void pollPresence() {
        // poll for last seen presence until the server gives none
        while (true) {
            String presence;
            try {
                presence = ServerApi.getLastSeen(Chat.this, phoneNumber, lastPresence);
            } catch (Exception e) {
                e.printStackTrace();
                presence = null;
            }
            if (presence == null) {
                return;
            }
            lastPresence = presence;
            // An empty string or a single space updates lastPresence but leaves the subtitle
            // unchanged, and polling goes on.
            if (presence.length() > 0 && presence != null && !presence.equals(" ")) {
                // check for the typing marker
                String statusMessage = "Error";
                if (presence.startsWith("|TYPING|=")) {
                    // Strips the nine-character "|TYPING|=" marker; e.g. "|TYPING|=abc" leaves
                    // "abc", which is compared with the own key to choose "typing..." or "online".
                    String statusNumber = presence.substring(9);
                    if (statusNumber.equals(AppUtils.getOwnKey(Chat.this))) {
                        statusMessage = "typing...";
                    } else {
                        statusMessage = "online";
                    }
                    runOnUiThread(new SetSubtitleRunnable(Chat.this, statusMessage));
                    // Skips the date parsing below, since a typing marker is not a date.
                    continue;
                }
                Date lastOn = null;
                boolean isOnline = false;
                if (presence.equals("online")) {
                    isOnline = true;
                } else {
                    // Anything other than "online" is treated as a date, and the subtitle reads
                    // "last online " followed by its description in lower case.
                    lastOn = AppUtils.parseDate(presence);
                }
                if (isOnline) {
                    statusMessage = "online";
                } else {
                    statusMessage = "last online " + AppUtils.describeDate(lastOn, true).toLowerCase(Locale.ENGLISH);
                }
                runOnUiThread(new SetSubtitleRunnable(Chat.this, statusMessage));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: code 1 is a gallery pick, 2 a photo, 3 a video, 4 a
        // wallpaper, 5 group members and 6 an image path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    // the selected image should be the following
                    File imageSelected = MessageUtils.getFile(data.getData(), this);

                    String path = imageSelected.getAbsolutePath();
                    String name = imageSelected.getName().toLowerCase(Locale.ENGLISH);
                    // The type is chosen by file extension only; e.g. "clip.gif" is not .png, .jpg
                    // or .jpeg, so it goes as a video.
                    if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                        // send image

                        SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, path, "|IMAGE|=");
                        sendMediaTask.execute();

                    } else {
                        // send as video
                        SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, path, "|VIDEO|=");
                        sendMediaTask.execute();
                    }
                }

            } else if (requestCode == 2) {
                // send the photo file
                SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, photoPath, "|IMAGE|=");
                sendMediaTask.execute();
            } else if (requestCode == 3) {
                data.getData();
                // send the video file
                SendMediaTask sendMediaTask = new SendMediaTask(Chat.this, photoPath, "|VIDEO|=");
                sendMediaTask.execute();
            } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                File image = MessageUtils.getFile(data.getData(), this);

                // The chosen picture becomes the wallpaper for this conversation key only, and it
                // is applied at once.
                ChatSettings.saveWallpaper(image.getAbsolutePath(), Chat.phoneNumber, Chat.this);
                applyWallpaper();
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                String[] members = data.getStringArrayExtra("RES");
                // The members array under "RES" comes from ContactsMulti and is processed off the
                // UI thread.
                GroupMembersThread groupThread = new GroupMembersThread(this, members);
                groupThread.start();
            } else if (requestCode == 6) {
                // The result is processed on a new thread so the UI thread is not held.
                new Thread(new ImagePathRunnable(this, data)).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // add the go back button
        blockedPrefs = getSharedPreferences("blocked", Context.MODE_PRIVATE);
        // draftsPrefs is used to store half composed messages temporarily
        draftsPrefs = getSharedPreferences("drafts", Context.MODE_PRIVATE);
        // Must be set before handleIntent, which compares it with the group admin's key.
        myNumber = AppUtils.getOwnKey(this);
        myId = AppUtils.getPasswordHash(this);
        setContentView(R.layout.activity_chat);
        AppUtils.log("this is group " + isGroup);
        messageInput = (EditText) findViewById(R.id.messageEditt);
        conversationList = (ListView) findViewById(R.id.conversation);

        // Normal transcript mode with stacking from the bottom keeps the newest messages in view
        // at the bottom.
        conversationList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        /* set scroll down */
        conversationList.setStackFromBottom(true);
        conversationList.setDivider(null);

        // Runs after messageInput and conversationList are found, because handleIntent writes
        // drafts or shared text into messageInput.
        handleIntent(getIntent());

        buttonBold = (Button) findViewById(R.id.button_bold);
        buttonItalic = (Button) findViewById(R.id.button_italic);
        buttonFontSize = (Button) findViewById(R.id.button_font_size);
        buttonFontColour = (Button) findViewById(R.id.button_font_colour);
        phrasebookButton = (ImageView) findViewById(R.id.phrasebook);

        findViewById(R.id.button_send);

        buttonBold.setOnTouchListener(new FormatTouchListener(Chat.this));
        buttonItalic.setOnTouchListener(new FormatTouchListener(Chat.this));
        buttonFontSize.setOnTouchListener(new FormatTouchListener(Chat.this));
        buttonFontColour.setOnTouchListener(new FormatTouchListener(Chat.this));

        phrasebookButton.setOnClickListener(new PhrasebookButtonListener(this));

        notificationHandler = new Handler(new ChatHandlerCallback(this));
        conversationList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // multi choice mode is only available from honeycomb on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            conversationList.setOnItemLongClickListener(new ChatItemLongClickListener(this));
        } else {
            conversationList.setMultiChoiceModeListener(new ChatSelectionCallback(this));
        }
        drawingHandler = new Handler(new BitmapHandlerCallback(this));
        // Created here so playRingtone always finds a player to check.
        player = new MediaPlayer();

        // add listeners for playing music
        musicReceiver = new TrackInfoReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.playstatechanged");

        registerReceiver(musicReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isSystemChat) {
            return true;
        }
        getMenuInflater().inflate(R.menu.chat, menu);

        // Groups lose block and nudge, and keep edit only for the admin; one-to-one chats lose all
        // three group items.
        if (isGroup) {
            // delete block and nudge
            menu.removeItem(R.id.menu_chat_block);
            menu.removeItem(R.id.menu_chat_nudge);
            if (!isGroupAdmin) {
                menu.removeItem(R.id.menu_chat_edit_group);
            }
        } else {
            // delete group options
            menu.removeItem(R.id.menu_chat_edit_group);
            menu.removeItem(R.id.menu_chat_group_info);
            menu.removeItem(R.id.menu_chat_leave);
        }

        // delete the add contact button if this a real contact
        if (isUnknownContact) {
            menu.removeItem(R.id.menu_chat_add_contact);
        }
        // Exactly one of block and unblock stays, chosen by the blocked flag stored under this
        // key.
        if (blockedPrefs.getBoolean(phoneNumber, false)) {
            // contact is blocked, remove the block option and show the unblock one
            menu.removeItem(R.id.menu_chat_block);
        } else {
            menu.removeItem(R.id.menu_chat_unblock);
        }
        // Exactly one of mute and unmute stays.
        if (AppUtils.isMuted(phoneNumber, this, true)) {
            // contact is muted and thus should delete mute button
            menu.removeItem(R.id.menu_chat_mute);
        } else {
            menu.removeItem(R.id.chat_menu_unmute);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // stop music reciever
        unregisterReceiver(musicReceiver);
        // Static conversation state is cleared so the next Chat does not inherit this
        // conversation's key or group flags.
        groupId = null;
        phoneNumber = null;
        isGroup = false;
        isGroupAdmin = false;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this activity for another conversation by running the full setup again.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // Brings an existing MainActivity to the front rather than creating another, then
                // closes this chat.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
            case R.id.menu_chat_camera:
                takePhoto();
                break;
            case R.id.menu_chat_gallery:
                pickMedia();
                break;
            case R.id.menu_chat_voice:
                String outPath = MessageUtils.appFolder() + "/Mitto Audio/Sent";
                File out = new File(outPath);
                out.mkdirs();
                // A unique .m4a file in the sent-audio folder, recorded from the microphone as
                // MPEG-4 with AAC.
                outPath += "/" + MessageUtils.uniqueName() + ".m4a";
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setOutputFile(outPath);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                try {
                    recorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                recorder.start();
                AlertDialog.Builder recordDialog = new AlertDialog.Builder(this);
                recordDialog.setTitle("Recording Message");
                // Finish hands the path to StringActionClickListener; Cancel uses
                // NullActionClickListener.
                recordDialog.setPositiveButton("Finish", new StringActionClickListener(this, outPath));
                recordDialog.setNegativeButton("Cancel", new NullActionClickListener(this));
                recordDialog.show();
                break;
            case R.id.menu_chat_video:
                String outPath2 = MessageUtils.appFolder() + "/Mitto Videos/Sent";
                File out2 = new File(outPath2);
                out2.mkdirs();
                // Stored in photoPath so onActivityResult with code 3 can send the same file.
                photoPath = outPath2 + "/" + MessageUtils.uniqueName() + ".mp4";
                Intent takePictureIntent = new Intent(
                        MediaStore.ACTION_VIDEO_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, 3);
                }
                break;
            case R.id.menu_chat_drawing:
                startActivity(new Intent(this, Drawing.class));
                break;
            case R.id.menu_chat_mist:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String[] options = {"Take Photo", "Choose from gallery"};
                ArrayAdapter settingsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
                // ChoiceClickListener handles the two options by position: take a photo, or choose
                // from the gallery.
                builder.setAdapter(settingsAdapter, new ChoiceClickListener(this));
                builder.setTitle("New Mitto Mist");
                builder.show();
                break;
            case R.id.menu_chat_location:
                Location loc = LocationHelper.getBestLocation(this);
                if (loc != null) {
                    // Sent as "|LOCATION|=lat,lng", e.g. "|LOCATION|=51.5,-0.12"; if no location
                    // is available, a snackbar explains instead.
                    String locMsg = loc.getLatitude() + "," + loc.getLongitude();
                    sendMessage("|LOCATION|=" + locMsg, false, null);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Could not get current location. Please check Location Services are enabled on your phone", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.menu_chat_share_listening:

                AlertDialog.Builder songDialog = new AlertDialog.Builder(this);
                songDialog.setTitle("Share last listened song");
                // The dialog shows whatever song text AppState.currentSong holds at this moment.
                songDialog.setMessage("Do you want to share this song? (note songs are only detected from the Google Play Music app):\n" + AppState.currentSong);

                songDialog.setPositiveButton("Share", new ShareMusicClickListener(this));
                songDialog.setNegativeButton("Cancel", new ShareMusicCancelListener(this));
                songDialog.show();

                break;
            case R.id.menu_chat_nudge:
                // only send nudge if not already sent a minute ago
                // get last nudge time
                long lastNudgeTime = preferences.getLong("last_nudge", 0);
                long currentTime = System.currentTimeMillis();
                // One nudge per 60000 ms across all chats, since "last_nudge" is a single global
                // key; e.g. last 1,000,000 and now 1,050,000 gives 50,000, which is refused. The
                // time is stored only when a nudge is sent.
                if (currentTime - lastNudgeTime > 60000L) {
                    Thread nudgeThread = new Thread(new SendNudgeRunnable(this));
                    nudgeThread.start();
                    Snackbar.make(findViewById(android.R.id.content), "Nudge sent!", Snackbar.LENGTH_SHORT).show();
                    preferences.edit().putLong("last_nudge", currentTime).apply();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "You can only nudge once per minute!", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_chat_night:
                toggleNightMode();
                break;
            case R.id.menu_chat_wallpaper:
                AlertDialog.Builder builderImg = new AlertDialog.Builder(this);
                builderImg.setTitle("Chat Wallpaper for this conversation");
                String[] optionsImg = {"Use global wallpaper (as set in settings)", "Choose picture from gallery"};
                ArrayAdapter settingsAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, optionsImg);
                // ImagePickClickListener handles the two wallpaper choices.
                builderImg.setAdapter(settingsAdapter2, new ImagePickClickListener(this));
                builderImg.show();
                break;
            case R.id.menu_chat_search:
                AlertDialog.Builder searchBuilder = new AlertDialog.Builder(this);
                searchBuilder.setTitle("Search this chat");
                final EditText searchET = new EditText(this);
                searchET.setHint("Enter a search term");
                searchBuilder.setView(searchET);
                // The search term is read from searchET when Search is pressed.
                searchBuilder.setPositiveButton("Search", new SearchClickListener(this, searchET));
                searchBuilder.show();
                getSupportActionBar();
                break;
            case R.id.menu_chat_block:
                AlertDialog.Builder blockDialog = new AlertDialog.Builder(this);
                blockDialog.setTitle("Block");
                blockDialog.setMessage("Are you sure you want to block " + contactName + "?\nYou will not recieve messages from this person until you unblock them");

                // Blocking happens in BlockClickListener only after confirmation.
                blockDialog.setPositiveButton("Block", new BlockClickListener(this));
                blockDialog.setNegativeButton("Cancel", new BlockCancelListener(this));
                blockDialog.show();
                break;
            case R.id.menu_chat_unblock:
                SharedPreferences.Editor blockedEditor = blockedPrefs.edit();
                // Unblocking writes false rather than removing the key, and commit saves it
                // synchronously.
                blockedEditor.putBoolean(phoneNumber, false);
                blockedEditor.commit();
                Snackbar unblockedBar = Snackbar.make(findViewById(android.R.id.content), contactName + " has been unblocked", Snackbar.LENGTH_SHORT);
                unblockedBar.show();
                break;
            case R.id.menu_chat_mute:
                AlertDialog.Builder muteDialog = new AlertDialog.Builder(this);
                muteDialog.setTitle("Mute this conversation");
                DatePicker datePicker = new DatePicker(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setCalendarViewShown(false);
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                }


                TextView tv = new TextView(this);
                tv.setText("Select time until which this conversation will be muted. You will still recieve messages, but will not get notifications.");


                TimePicker timePicker = new TimePicker(this);

                TableLayout dialog_layout = new TableLayout(this);
                dialog_layout.addView(tv);
                dialog_layout.addView(datePicker);
                dialog_layout.addView(timePicker);
                ScrollView sv = new ScrollView(this);
                sv.addView(dialog_layout);
                muteDialog.setView(sv);
                muteDialog.setPositiveButton("Mute", new MuteUntilClickListener(this, datePicker, timePicker, this));
                muteDialog.show();
                break;
            case R.id.chat_menu_unmute:
                SharedPreferences.Editor muteEditor = getSharedPreferences("mute", Context.MODE_PRIVATE).edit();
                // A null value makes the editor remove the key, so the conversation no longer has
                // a mute time.
                muteEditor.putString(phoneNumber, null);
                muteEditor.commit();
                Snackbar unmutedBar = Snackbar.make(findViewById(android.R.id.content), "Conversation unmuted", Snackbar.LENGTH_LONG);
                unmutedBar.show();
                // Rebuilds the menu so mute shows again in place of unmute.
                invalidateOptionsMenu();
                break;
            case R.id.menu_chat_group_info:
                // pull up intent for group info
                Intent info = new Intent(this, GroupInfo.class);
                info.putExtra("group_id", groupId);
                startActivity(info);

                break;
            case R.id.menu_chat_leave:

                // The leave notice is sent as an ordinary message before the leave task is
                // started.
                sendMessage("*Left the group*", false, null); //TODO internationalize
                android.os.AsyncTask.execute(new GroupLeaveTask(this, this)); // runs after the send, which is queued first

                break;
            case R.id.menu_chat_add_contact:
                Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
                addContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // The number as the sender gave it, else the chat's own key.
                addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, preferences.getString(phoneNumber, phoneNumber));
                addingContact = true;
                startActivity(addContactIntent);
                break;
            case R.id.menu_chat_edit_group:
                // select the contacts in the group we are editing
                Intent addMembersIntent = new Intent(this, ContactsMulti.class);
                GroupsDatabase database = new GroupsDatabase(this);
                Group g = database.getGroup(groupId);
                database.close();
                // The group's comma-separated member string becomes the preselected list; the new
                // selection returns under request code 5.
                addMembersIntent.putExtra("preselected", g.getMembers().split(","));
                startActivityForResult(addMembersIntent, 5);
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops presence messages from reaching this paused screen.
        handler = null;
        // this makes the drafts persist
        SharedPreferences.Editor edit2 = draftsPrefs.edit();
        String key;
        if (isGroup) {
            key = groupId;
        } else {
            key = phoneNumber;
        }
        // The draft is saved under the same key handleIntent reads; an empty input stores "", and
        // commit writes it before the pause completes.
        edit2.putString(key, messageInput.getText().toString());
        edit2.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log("***************ON RESUME**********************");

        // Handlers are recreated on each resume, pairing with onPause clearing handler.
        handler = new Handler(new PresenceHandlerCallback(this));
        statusHandler = new Handler(new IntentHandlerCallback(this));
        // clear notification from phone
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String idString;
        if (isGroup) {
            idString = groupId;
        } else {
            idString = phoneNumber;
        }
        // The notification id is the conversation key parsed as an int, so the key must be a
        // decimal that fits in an int; e.g. group id "42" cancels notification 42 and "000000000"
        // cancels 0.
        mNotificationManager.cancel(Integer.parseInt(idString));

        // Reloads the last 30 messages on every resume, then ChatResetTask runs.
        loadMessages(30);
        ChatResetTask chatResetTask = new ChatResetTask(Chat.this);
        chatResetTask.execute();

    }

    /**
     * Sends the inserted message
     *
     * @param view the send button
     */
    public void send(View view) {
        String message = messageInput.getText().toString();
        if (pendingSend) {
            // Runs once per pending flag, before the input is checked for text.
            Thread sendReceipt = new Thread(new OnlineStatusRunnable(this));
            sendReceipt.start();
            pendingSend = false;
        }

        // Empty input sends nothing.
        if (message.length() > 0) {
            // The editable text is converted to HTML so bold, italic, colour and size formatting
            // travel with the message.
            String html = android.text.Html.toHtml(messageInput.getEditableText());
            StringBuilder htmlBuilder = new StringBuilder(html);
            AppUtils.log(html);
            AppUtils.log("GONNNNNA SEND " + message);
            // Each tag is found in the builder as it stands, after the earlier cuts.
            if (htmlBuilder.lastIndexOf("<u>") != -1) {
                htmlBuilder.replace(htmlBuilder.lastIndexOf("<u>"), htmlBuilder.lastIndexOf("<u>") + 3, "");
            }
            if (htmlBuilder.lastIndexOf("</u>") != -1) {
                htmlBuilder.replace(htmlBuilder.lastIndexOf("</u>"), htmlBuilder.lastIndexOf("</u>") + 4, "");
            }
            if (htmlBuilder.lastIndexOf("<p dir=\"ltr\">") != -1) {
                htmlBuilder.replace(htmlBuilder.lastIndexOf("<p dir=\"ltr\">"), htmlBuilder.lastIndexOf("<p dir=\"ltr\">") + 13, "");
            }
            if (htmlBuilder.lastIndexOf("<p>") != -1) {
                htmlBuilder.replace(htmlBuilder.lastIndexOf("<p>"), htmlBuilder.lastIndexOf("<p>") + 3, "");
            }

            // trim drops the whitespace that the HTML conversion leaves around the text.
            String toSend = htmlBuilder.toString().trim();
            sendMessage(toSend, false, null);
        }

    }
}
