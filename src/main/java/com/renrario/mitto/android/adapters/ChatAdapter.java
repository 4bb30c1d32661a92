/*
 * Binds a list of chat messages to ListView rows, choosing for each entry a blank placeholder, a
 * load-more button, a system notice, a sent bubble or a received bubble. The constructor prepares
 * round avatar bitmaps and reads the screen width once. getView then reuses an inflated row
 * through a ChatViewHolder kept in the view tag, and the build helpers create media widgets whose
 * taps go to the package's listener classes. Any row that gets extra child views, and each
 * placeholder, is tagged "DR" so getView inflates a fresh layout instead of recycling it. Selected
 * messages live in a static list shared by all instances and decide each row's highlight.
 */
package com.renrario.mitto.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.ContactHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ChatAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static, so every ChatAdapter and any other class reads the same list. getView highlights a
     * row when contains finds its message here.
     */
    public static ArrayList selectedMessages;
    /**
     * Raw list of ChatMessage entries. A null entry is drawn as the load-more button, and
     * LoadMoreListener reads its size.
     */
    ArrayList messages;
    Activity activity;
    /**
     * Static and overwritten by each constructor, so all instances inflate with the inflater of
     * the most recently built adapter's activity.
     */
    static LayoutInflater inflater = null;
    /**
     * Holds only the entry being bound in getView; each call clears it and sets it again.
     */
    private ChatMessage currentMessage = null;

    private Bitmap ownAvatar;
    /**
     * In a one-to-one chat this is set once in the constructor. In a group chat it is overwritten
     * on each received row with that sender's scaled picture.
     */
    private Bitmap otherAvatar;
    private boolean isGroup;

    private int avatarSize = 0;

    /**
     * Display width in pixels, read once. buildImageView caps thumbnails at two fifths of it.
     */
    private int screenWidth;

    /**
     * Needs an Activity, not just a Context, because the window manager is read for the screen
     * width. pmessages is kept by reference, not copied.
     */
    public ChatAdapter(Activity a, ArrayList pmessages, boolean isGroup) {
        activity = a;
        messages = pmessages;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Own avatar will be set to bitmap if it exists
        ownAvatar = AppUtils.getOwnAvatar(activity);

        // A new adapter starts with no selected messages, and this also clears the selection for
        // every other reader of the static list.
        selectedMessages = new ArrayList();

        this.isGroup = isGroup;

        if (ownAvatar == null) {
            /*
             * If our avatar does not exist, get a default avatar from the
             * Android resource folder
             */
            ownAvatar = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_contact_picture);
        }
        // Group rows scale each sender's picture to 36dp, also when the first list is empty.
        avatarSize = (int) (36 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // Avatars are scaled only when the list has entries. With an empty list, ownAvatar keeps
        // its source size and otherAvatar stays null unless a group row later sets it.
        if (!pmessages.isEmpty()) {

            ChatMessage conversationTitle = null;
            // With two or more entries the second one names the conversation; otherwise the only
            // entry does. The chosen entry must be non-null because its sender is read below.
            if (pmessages.size() > 1) {
                conversationTitle = (ChatMessage) pmessages.get(1);
            } else {
                conversationTitle = (ChatMessage) pmessages.get(0);
            }

            if (isGroup == false) {
                // Get the user we're chatting to's avatar number
                String them = conversationTitle.getSenderName();

                // If the messages weren't sent, the senderName will be our own
                // number which isn't very useful
                if (them.equals(AppUtils.getOwnKey(activity))) {
                    them = conversationTitle.getTo();
                }

                // If there is no contact, or the contact has no picture, otherAvatar stays null
                // and the default picture below is used.
                if (ContactHelper.loadContact(them, activity) != null) {
                    otherAvatar = ContactHelper.loadContact(them, activity)
                            .getPicture();
                }
                /*
                 * If their avatar does not exist, get a default avatar from the
                 * Android resource folder
                 */
                if (otherAvatar == null) {
                    otherAvatar = BitmapFactory.decodeResource(
                            activity.getResources(), R.drawable.ic_contact_picture);
                }

                /*
                 * Scale bitmaps to 32dp and 36dp and set our images variables
                 * to those... they can be reused instead of recreated
                 */
                float density = activity.getResources().getDisplayMetrics().density;

                // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 32dp
                // gives 48.5, stored as 48, and 36dp gives 54.5, stored as 54.
                int size = (int) (32 * density + 0.5f);
                ownAvatar = Bitmap.createScaledBitmap(ownAvatar, size, size,
                        false);
                ownAvatar = MessageUtils.cropRound(ownAvatar);

                size = (int) (36 * density + 0.5f);
                otherAvatar = Bitmap.createScaledBitmap(otherAvatar, size,
                        size, false);
                otherAvatar = MessageUtils.cropRound(otherAvatar);
            } else {
                // group
                float density = activity.getResources().getDisplayMetrics().density;

                // Group chats scale only our own avatar here. Each sender's picture is scaled per
                // row in getView using avatarSize.
                int size = (int) (32 * density + 0.5f);
                ownAvatar = Bitmap.createScaledBitmap(ownAvatar, size, size,
                        false);
                ownAvatar = MessageUtils.cropRound(ownAvatar);
            }

        }

        // The width is in pixels, which matches the bitmap widths that buildImageView compares it
        // with.
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getHeight();
        screenWidth = display.getWidth();
    }

    /**
     * Swaps in the new list object, not a copy, and redraws the rows. LoadMoreListener computes
     * its next count from this list's size.
     */
    public final void setMessages(ArrayList pMessages) {
        messages = pMessages;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {

        // An empty list still reports one row, so getView can return its blank placeholder.
        if (messages.size() > 0) {
            return messages.size();
        } else {
            return 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the message. Code that needs the message must index messages
        // itself.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // An empty list has one placeholder row: an empty view, never reused for a message.
        if (messages.isEmpty()) {
            View empty = new View(activity);
            empty.setTag("DR");
            return empty;
        }
        // set up the view to be returned this time
        View vi = convertView;
        // apperently setting up layouts is bloody epensive so only do that
        // when we don't have a viable conevtView object to work with
        if (convertView == null || convertView.getTag().equals("DR")) {
            // set up an object which will get of the views within the
            // chat_view_adapter layout
            ChatViewHolder holder = new ChatViewHolder();

            // replace the layout view with the chat_view_adapter layout
            vi = inflater.inflate(R.layout.chat_view_adapter, null);

            // Cache items for row for better performance
            holder.sentTextView = (TextView) vi
                    .findViewById(R.id.message_text_rightt);
            holder.sentDateView = (TextView) vi
                    .findViewById(R.id.message_date_rightt);
            holder.receivedTextView = (TextView) vi
                    .findViewById(R.id.message_text_left);
            holder.receivedDateView = (TextView) vi.findViewById(R.id.message_date_left);
            holder.sentRow = (RelativeLayout) vi
                    .findViewById(R.id.message_group_right);
            holder.receivedRow = (RelativeLayout) vi
                    .findViewById(R.id.message_group_left);
            holder.senderPictureView = (ImageView) vi
                    .findViewById(R.id.message_profile_pic_left);
            holder.ownPictureView = (ImageView) vi
                    .findViewById(R.id.message_profile_pic_right);
            holder.statusPictureView = (ImageView) vi
                    .findViewById(R.id.message_status_right);
            holder.sentMediaFrame = (FrameLayout) vi
                    .findViewById(R.id.alt_layout_right);
            holder.receivedMediaFrame = (FrameLayout) vi
                    .findViewById(R.id.alt_layout_left);
            holder.senderNameView = (TextView) vi
                    .findViewById(R.id.message_left_name);

            // Associate the ViewHolder with the View
            // This prevents us from having to constantly call findViewById...
            // that shit ain't cheap
            vi.setTag(holder);
        }

        currentMessage = null;
        // Create  a generic object, set it up to get us messages
        currentMessage = (ChatMessage) messages.get(position);
        // A null entry becomes a standalone load-more button tagged "DR". The row vi prepared
        // above is not used for this position.
        if (currentMessage == null) {
            ImageView button = new ImageView(activity);
            button.setImageResource(R.drawable.ic_expand_more_grey600_48dp);
            button.setOnClickListener(new LoadMoreListener(this));
            button.setTag("DR");
            vi = button;
        } else {
            // giant block pf code to handle everything if we already have a view to work with
            // Get our number
            String me = AppUtils.getOwnKey(activity);

            // The holder is read before any media branch replaces the tag with "DR". A recycled
            // view reaching this point carries a ChatViewHolder, because views tagged "DR" were
            // re-inflated above.
            ChatViewHolder holder = (ChatViewHolder) vi.getTag();

            // A recycled row may still have one side hidden from its previous message, so both
            // sides are shown again before the branches below hide the unused one.
            holder.sentRow.setVisibility(View.VISIBLE);
            holder.receivedRow.setVisibility(View.VISIBLE);

            String text = currentMessage.getText();

            // Messages whose sender key equals this fixed value show only on the received side,
            // with the launcher icon and no tap listener on the picture.
            if (currentMessage.getSenderName().equals("000000000")) {
                holder.sentRow.setVisibility(View.GONE);
                holder.senderPictureView.setImageResource(R.drawable.ic_launcher);
                holder.receivedDateView.setText(AppUtils
                        .describeDate(currentMessage));

                text = currentMessage.getText();
                // Both markers are 17 characters long, so substring(17) keeps only what follows.
                // For example "|update_optional|New build" shows "New build". Other text is shown
                // whole.
                if (text.startsWith("|update_optional|")) {
                    text = text.substring(17);
                } else if (text.startsWith("|update_required|")) {
                    text = text.substring(17);

                }
                holder.receivedTextView.setText(Html.fromHtml(text));
            } else if (currentMessage.getSenderName().equals(me)) {
                // message was sent by us

                holder.ownPictureView.setImageBitmap(ownAvatar);
                // Own messages hide the received half. Plain text goes through Html.fromHtml, so
                // markup in it is rendered.
                holder.receivedRow.setVisibility(View.GONE);

                // The media markers are checked in order and only the first match builds a widget.
                // Every branch that adds a child to sentMediaFrame tags the row "DR", so it is
                // never recycled with stale children.
                if (text.startsWith("|IMAGEPATH|=")) {
                    ImageView mImageView = buildImageView(text, false);
                    holder.sentTextView.setVisibility(View.GONE);
                    holder.sentMediaFrame.addView(mImageView);
                    vi.setTag("DR");

                } else if (text.startsWith("|AUDIOPATH|=")) {

                    AppUtils.log("MESSSAGE");
                    LinearLayout mAudioLayout = buildAudioLayout(text);
                    holder.sentTextView.setVisibility(View.GONE);
                    holder.sentMediaFrame.addView(mAudioLayout);
                    vi.setTag("DR");

                } else if (text.startsWith("|VIDEOPATH|=")) {
                    AppUtils.log("VIDEO");
                    LinearLayout mVideoLayout = buildVideoLayout(text);
                    holder.sentTextView.setVisibility(View.GONE);
                    holder.sentMediaFrame.addView(mVideoLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|LOCATION|=")) {
                    FrameLayout mLocationLayout = buildLocationLayout(text,
                            holder.sentTextView);
                    holder.sentTextView.setVisibility(View.GONE);
                    holder.sentMediaFrame.addView(mLocationLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|SHARED_MUSIC|=")) {
                    TableLayout mMusicLayout = buildSharedMusicLayout(text,
                            holder.sentTextView);
                    holder.sentTextView.setVisibility(View.GONE);
                    holder.sentMediaFrame.addView(mMusicLayout);
                    vi.setTag("DR");
                }

                else {
                    holder.sentTextView.setText(Html.fromHtml(currentMessage
                            .getText()));
                }


                // Status codes map to fill colours: 0 red, 1 amber, 2 orange, 3 green, 5 blue. Any
                // other code keeps 0, which is fully transparent, so no dot is visible.
                int status = currentMessage.getStatus();

                int statusFillColor = 0;

                if (status == 0) {
                    statusFillColor = Color.parseColor("#e84e40");
                }
                if (status == 1) {
                    statusFillColor = Color.parseColor("#ffca28");

                }
                if (status == 2) {
                    statusFillColor = Color.parseColor("#ffa726");
                }
                if (status == 3) {
                    statusFillColor = Color.parseColor("#8bc34a");
                }

                if (status == 5) {
                    statusFillColor = Color.BLUE;
                }

                // A 50×50 solid bitmap is scaled to 36dp and cropped round. At density 2.0 that is
                // 72.5, truncated to 72 pixels. A new bitmap is made on every bind.
                Bitmap statusBitmap = Bitmap.createBitmap(50, 50,
                        Bitmap.Config.ARGB_8888);

                statusBitmap.eraseColor(statusFillColor);

                int size = (int) (36 * activity.getResources()
                        .getDisplayMetrics().density + 0.5f);
                statusBitmap = Bitmap.createScaledBitmap(statusBitmap, size,
                        size, false);
                statusBitmap = MessageUtils.cropRound(statusBitmap);

                holder.statusPictureView.setImageBitmap(statusBitmap);

                String time = AppUtils
                        .describeDate(currentMessage);
                holder.sentDateView.setText(time);
            }
            else { // message wasn't sent by us so could be in a group
                // chat...

                holder.sentRow.setVisibility(View.GONE);

                // Group chats look up each sender per row because senders differ. One-to-one chats
                // reuse the avatar prepared in the constructor.
                if (isGroup) {


                    final Contact c = ContactHelper.loadContact(
                            currentMessage.getSenderName(), activity);
                    // A sender who is no contact gets the default picture, not the last row's.
                    Bitmap tempOtherAvatar = c != null ? c.getPicture() : null;
                    if (tempOtherAvatar != null) {
                        // The shared field is overwritten, so after this row it holds this
                        // sender's picture.
                        otherAvatar = tempOtherAvatar;
                    } else {
                        otherAvatar = BitmapFactory.decodeResource(
                                activity.getResources(), R.drawable.ic_contact_picture);
                    }

                    // avatarSize comes from the constructor, so every group sender's picture gets
                    // the same 36dp size.
                    otherAvatar = Bitmap.createScaledBitmap(otherAvatar,
                            avatarSize, avatarSize, false);
                    otherAvatar = MessageUtils.cropRound(otherAvatar);
                }

                // In one-to-one chats this is the constructor's bitmap; in groups it is the one
                // set just above.
                holder.senderPictureView.setImageBitmap(otherAvatar);

                // A new listener is bound on every call, so a recycled row opens the contact of
                // the sender it now shows.
                holder.senderPictureView
                        .setOnClickListener(new ContactActionClickListener(
                                this, currentMessage.getSenderName()));

                // Mist is checked before the media markers, so a mist message that also starts
                // with a media marker shows only the View Mist button.
                if (currentMessage.getMist().equals("YES")) {
                    ChatMessage mistMessage = currentMessage;
                    TextView v = holder.receivedTextView;
                    String mistText = mistMessage.getText();
                    FrameLayout mistFrameLayout = new FrameLayout(activity);
                    String myNumber = AppUtils.getOwnKey(activity);
                    String otherNumber;
                    if (currentMessage.getSenderName().equals(myNumber)) {
                        otherNumber = currentMessage.getTo();
                    } else {
                        otherNumber = currentMessage.getSenderName();
                    }

                    Button button = new Button(activity);
                    button.setText("View Mist");
                    String path = null;
                    String type = null;

                    // Only the 8-character |IMAGE|= marker yields a type and a path. For any other
                    // mist text, both stay null and are passed to the listener that way.
                    if (mistText.startsWith("|IMAGE|=")) {
                        type = "|IMAGE|=";
                        path = mistText.substring(8);
                    }

                    button.setOnClickListener(new MistImageClickListener(this,
                            type, path, mistMessage, otherNumber));

                    // The frame takes the received text view's layout params and the left bubble
                    // background, so it sits where the text would have been.
                    mistFrameLayout.setLayoutParams(v.getLayoutParams());
                    mistFrameLayout.setBackgroundResource(R.drawable.bubble_left);

                    button.setPadding(10, 10, 10, 10);

                    mistFrameLayout.addView(button);

                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mistFrameLayout);
                    vi.setTag("DR");

                } else if (currentMessage.getText().startsWith("|IMAGEPATH|=")) {
                    // Received images pass true, which puts the wider padding on the right.
                    ImageView mImageView = buildImageView(text, true);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mImageView);
                    vi.setTag("DR");

                } else if (currentMessage.getText().startsWith("|IMAGEURL|=")
                        || currentMessage.getText().startsWith("|AUDIOURL|=")) {
                    // Image, audio and video URLs all get a download button. Only its label
                    // differs, and buildDownloadLayout chooses it.
                    FrameLayout mDownloadLayout = buildDownloadLayout(currentMessage);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mDownloadLayout);
                    vi.setTag("DR");

                } else if (currentMessage.getText().startsWith("|VIDEOURL|=")) {
                    FrameLayout mDownloadLayout = buildDownloadLayout(currentMessage);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mDownloadLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|AUDIOPATH|=")) {

                    LinearLayout mAudioLayout = buildAudioLayout(text);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mAudioLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|VIDEOPATH|=")) {
                    LinearLayout mVideoLayout = buildVideoLayout(text);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mVideoLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|LOCATION|=")) {
                    FrameLayout mLocationLayout = buildLocationLayout(text,
                            holder.receivedTextView);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mLocationLayout);
                    vi.setTag("DR");
                } else if (text.startsWith("|SHARED_MUSIC|=")) {
                    TableLayout mMusicLayout = buildSharedMusicLayout(text,
                            holder.receivedTextView);
                    holder.receivedTextView.setVisibility(View.GONE);
                    holder.receivedMediaFrame.addView(mMusicLayout);
                    vi.setTag("DR");
                } else {
                    holder.receivedTextView.setText(Html.fromHtml(currentMessage
                            .getText()));
                }

                // One-to-one chats hide the sender name line entirely.
                if (isGroup == false) {
                    holder.senderNameView.setVisibility(View.GONE);
                } else {
                    // The sender's from value is HTML-escaped before it is wrapped in bold, so
                    // markup in a name shows as text; String.valueOf turns a null into the word
                    // null. A known contact's display name then replaces it.
                    holder.senderNameView.setText(Html.fromHtml("<b>"
                            + TextUtils.htmlEncode(String.valueOf(currentMessage.getFrom()))
                            + "</b>"));

                    Contact current = ContactHelper.loadContact(
                            currentMessage.getSenderName(), activity);
                    if (current != null) {
                        holder.senderNameView.setText(Html.fromHtml("<b>"
                                + TextUtils.htmlEncode(String.valueOf(current.getDisplayName()))
                                + "</b>"));
                    }
                }
                String time = AppUtils
                        .describeDate(currentMessage);
                holder.receivedDateView.setText(time);
            }

            // The highlight goes on whatever view vi now is, including media rows tagged "DR".
            // #660174DF is blue with alpha 0x66. Other rows get a fully transparent background, so
            // a recycled row loses an old highlight.
            if (selectedMessages.contains(currentMessage)) {
                vi.setBackgroundColor(Color.parseColor("#660174DF"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        return vi;
    }

    /**
     * The label follows the URL marker, and the default label covers |IMAGEURL|=. A tap hands the
     * whole message to MessageClickListener.
     */
    private FrameLayout buildDownloadLayout(ChatMessage message) {
        FrameLayout mFrameLayout = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setText("Download Image");

        if (message.getText().startsWith("|AUDIOURL|=")) {
            button.setText("Download Audio");
        }
        if (message.getText().startsWith("|VIDEOURL|=")) {
            button.setText("Download Video");
        }

        mFrameLayout.addView(button);
        button.setOnClickListener(new MessageClickListener(this, message));
        mFrameLayout.setPadding(10, 10, 10, 10);
        return mFrameLayout;
    }

    /**
     * Strips the 11-character |LOCATION|= marker and passes the rest to MapClickListener. The
     * frame copies the text view's layout params, so it takes the text bubble's place.
     */
    private FrameLayout buildLocationLayout(String text, TextView v) {
        FrameLayout mFrameLayout = new FrameLayout(activity);
        String location = text.substring(11);
        Button button = new Button(activity);
        button.setText("View shared location");
        button.setOnClickListener(new MapClickListener(this, location));
        mFrameLayout.setLayoutParams(v.getLayoutParams());
        mFrameLayout.addView(button);
        return mFrameLayout;
    }

    /**
     * Loads the file named after the 12-character |IMAGEPATH|= marker and falls back to the
     * imageNotFound.png asset when decoding fails. The thumbnail is a centre-cropped square whose
     * side is the bitmap width capped at two fifths of the screen. With a 1080-pixel screen the
     * cap is (1080 / 5) << 1 = 432, so a 1200-pixel-wide photo becomes 432×432 and a 300-pixel one
     * stays 300×300.
     */
    private ImageView buildImageView(String text, boolean sent) {
        String path = text.substring(12);

        ImageView mImageView = new ImageView(activity);

        Bitmap b = BitmapFactory.decodeFile(path);

        if (b == null) {
            AssetManager assetManager = activity.getAssets();

            InputStream istr;

            try {
                istr = assetManager.open("imageNotFound.png");
                b = BitmapFactory.decodeStream(istr);
                istr.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        int maxWidth = (screenWidth / 5) << 1;

        int eWidth = b.getWidth();
        if (eWidth > maxWidth) {
            eWidth = maxWidth;
        }

        mImageView.setImageBitmap(ThumbnailUtils.extractThumbnail(b, eWidth,
                eWidth));

        // The tap listener gets the file path after the marker, not the decoded bitmap.
        mImageView.setOnClickListener(new ImageClickListener(this, path));

        // The flag only chooses which side gets the wider padding. Own messages pass false and get
        // it on the left; received ones pass true.
        if (sent) {
            mImageView.setPadding(10, 30, 30, 30);
        } else {
            mImageView.setPadding(30, 30, 10, 30);
        }
        return mImageView;
    }

    /**
     * Audio rows use the same VideoClickListener as videos, with the path after the 12-character
     * |AUDIOPATH|= marker.
     */
    private LinearLayout buildAudioLayout(String text) {
        LinearLayout mAudioLayout = new LinearLayout(activity);
        ImageView audioImageView = new ImageView(activity);
        audioImageView.setOnClickListener(new VideoClickListener(this, text.substring(12)));

        audioImageView
                .setImageResource(R.drawable.ic_play_circle_outline_grey600_48dp);
        mAudioLayout.addView(audioImageView);
        TextView mAudioTextView = new TextView(activity);
        mAudioTextView.setText("Audio Message");
        mAudioLayout.addView(mAudioTextView);
        return mAudioLayout;
    }

    /**
     * Stacks a video thumbnail above a play icon and a label. The thumbnail and the icon share one
     * listener, which opens the path after |VIDEOPATH|=. The thumbnail is extracted on the calling
     * thread while the row is bound.
     */
    private LinearLayout buildVideoLayout(String text) {
        LinearLayout mVideoLayout = new LinearLayout(activity);
        mVideoLayout.setOrientation(LinearLayout.VERTICAL);

        String path = text.substring(12);
        ImageView mImageView = new ImageView(activity);
        VideoClickListener listener = new VideoClickListener(this, path);
        mImageView.setOnClickListener(listener);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,
                Thumbnails.MINI_KIND);
        mImageView.setImageDrawable(new BitmapDrawable(activity.getResources(),
                bitmap));
        mImageView.setPadding(10, 10, 10, 10);
        mVideoLayout.addView(mImageView);

        LinearLayout innerLayout = new LinearLayout(activity);
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView buttonView = new ImageView(activity);
        buttonView.setImageResource(R.drawable.ic_play_circle_outline_grey600_48dp);
        buttonView.setOnClickListener(listener);
        innerLayout.addView(buttonView);
        TextView mVideoTextView = new TextView(activity);
        mVideoTextView.setText("Play Video");
        innerLayout.addView(mVideoTextView);
        mVideoLayout.addView(innerLayout);
        return mVideoLayout;
    }

    /**
     * Takes everything after the 15-character |SHARED_MUSIC|= marker as the song text, shows it in
     * a sentence and passes it to MusicSearchClickListener. The table copies the text view's
     * layout params.
     */
    private TableLayout buildSharedMusicLayout(String text, TextView v) {
        TableLayout mTableLayout = new TableLayout(activity);
        String song = text.substring(15);
        Button button2 = new Button(activity);
        button2.setText("View in Play Store");
        button2.setOnClickListener(new MusicSearchClickListener(this, song));

        mTableLayout.setLayoutParams(v.getLayoutParams());

        TextView listeningTextView = new TextView(activity);
        listeningTextView.setText("I am listening to " + song);
        mTableLayout.addView(listeningTextView);
        mTableLayout.addView(button2);
        return mTableLayout;
    }
}
