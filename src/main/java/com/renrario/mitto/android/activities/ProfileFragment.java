package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.SendTask;

import java.io.File;

/**
 * Me tab which shows user's own profile. Displays current profile picture and
 * status messages.
 */

public final class ProfileFragment extends Fragment {

    /**
     * Parent activity which contains this fragment.
     */
    static Activity activity;
    /**
     * User's phone number.
     */
    String phoneNumber;
    /**
     * Account value passed to the upload tasks along with the phone number.
     */
    String accountId;
    /**
     * Current profile picture used by user.
     */
    ImageView profilePic;
    /**
     * Status history list.
     */
    static ListView statusList;
    /**
     * User input field for new status.
     */
    static EditText statusInput;
    /**
     * Button to set a new status.
     */
    static Button sendButton;
    /**
     * Loading bar shown while the status is being sent.
     */
    static ProgressBar progressBar;

    /**
     * Preferences holding the current status.
     */
    private static SharedPreferences prefs;

    /**
     * Request codes tell the results apart in onActivityResult, so they must stay distinct.
     */
    private static int REQUEST_PICK = 1;
    private static int REQUEST_CAPTURE = 2;
    private static int REQUEST_CROP = 3;
    /**
     * Set by take() and read back when the capture result arrives. It starts as the same path, so
     * a fragment recreated while the camera app was open still finds the photo.
     */
    private String photoPath = MessageUtils.appFolder() + "/profile.png";

    /**
     * Change a user's status.
     *
     * @param status new status
     * @param broadcast flag passed on to the status task
     */
    public static void postStatus(final String status,
                                  final boolean broadcast) {
        // Posted to the UI thread because the runnable touches views. activity is only set in
        // onCreateView, so this must not be called before then.
        activity.runOnUiThread(new StatusSendRunnable(status, broadcast));
    }

    /**
     * Reloads the status history from the stored preferences into the list.
     */
    public static void loadStatuses() {
        activity.runOnUiThread(new StatusListRunnable());
    }

    /**
     * Hides the progress bar and shows the send button again.
     */
    public static void showSendButton() {
        activity.runOnUiThread(new ShowSendButtonRunnable());
    }

    /**
     * Opens a gallery picker. Does nothing when no app can handle the pick intent.
     */
    public final void choose() {
        Intent intent =
                new Intent(Intent.ACTION_PICK,
                           MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /**
     * Asks the camera app to write the photo to photoPath. The file is then read back on the
     * result instead of the intent data.
     */
    public final void take() {
        photoPath
                = MessageUtils.appFolder() + "/profile.png";
        Intent intent =
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(photoPath)));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK) {
            if (resultCode ==
                    Activity.RESULT_OK
                    && data != null) {
                Uri uri = data.getData();

                String[] projection = { MediaStore.Images.Media.DATA };

                Cursor cursor = activity.getContentResolver().query(
                        uri, projection, null, null, null
                );
                if (cursor == null) {
                    return;
                }
                boolean found = cursor.moveToFirst();

                int column = cursor.getColumnIndex(projection[0]);
                // A provider with no row or no path column, as a document or cloud picker, gives
                // no path and so no picture.
                String picturePath = found && column >= 0 ? cursor.getString(column) : null;
                cursor.close();
                // The uncropped image is saved and uploaded first. If a crop app later returns
                // data, that 160x160 result replaces it.
                saveProfilePic(BitmapFactory.decodeFile(picturePath));
                cropImage(uri);
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // photoPath is the file requested in take().
                saveProfilePic(BitmapFactory.decodeFile(photoPath));
                cropImage(Uri.fromFile(new File(photoPath)));
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The crop app returns the bitmap inline under "data" because cropImage() sets
                    // return-data to true.
                    Bitmap profilePic = extras.getParcelable("data");
                    if (profilePic != null) {
                        saveProfilePic(profilePic);
                    }
                }
            }
        }
    }

    /**
     * Requests a square 160x160 crop through the camera crop action. When no app handles it,
     * nothing starts and false is returned, so the image saved before the crop stays.
     */
    private boolean cropImage(final Uri uri) {
        boolean available = true;
        Intent intent = new Intent(
                "com.android.camera.action.CROP"
        );
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        if (getActivity().getPackageManager().resolveActivity(intent, 0) !=
                null) {
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            available = false;
        }
        return available;
    }

    /**
     * Scales to 160x160 without filtering, stores it, starts the upload with the phone number and
     * account value, then shows it. The aspect ratio is not kept, so non-square images are
     * stretched.
     */
    private void saveProfilePic(final Bitmap bitmap) {
        // A file that could not be decoded leaves the picture as it is.
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 160, 160, false);

        Activity context = activity;
        String phone = this.phoneNumber;
        String from = this.accountId;

        MessageUtils.saveOwnAvatar(scaled, context);
        SendTask task =
                new SendTask(context, scaled, phone,
                             from);
        task.execute(new String[0]);
        profilePic.setImageBitmap(MessageUtils.cropRound(scaled));
    }

    /**
     * Build the {@code Me} view.
     *
     * @param inflater LayoutInflater
     * @param container stub ViewGroup
     * @param savedInstanceState unused
     * @return fully built view
     */
    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // Kept in a static field so the static helpers and runnables can reach the activity.
        activity = getActivity();
        this.phoneNumber = AppUtils.getOwnKey(activity);
        this.accountId = AppUtils.getPasswordHash(activity);

        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);

        View rootView =
                inflater.inflate(R.layout.fragment_me, null);
        statusList = (ListView) rootView.findViewById(
                R.id.status_list);

        this.profilePic = (ImageView) rootView.findViewById(
                R.id.profile_pic_preview);
        statusInput = (EditText) rootView.findViewById(
                R.id.status_input);

        this.profilePic.setImageBitmap(MessageUtils.getOwnAvatarRound(activity));

        View cameraBtn = rootView.findViewById(R.id.profile_pic_camera);
        cameraBtn.setOnClickListener(new ProfileCameraClickListener(this));

        View galleryBtn = rootView.findViewById(R.id.profile_pic_gallery);
        galleryBtn.setOnClickListener(new ProfileGalleryClickListener(this));

        View clearBtn = rootView.findViewById(R.id.profile_pic_clear);

        clearBtn.setOnClickListener(new ProfileClearClickListener(this));

        sendButton = (Button) rootView.findViewById(R.id.status_set);
        sendButton.setOnClickListener(new StatusSetClickListener(this));

        // statusList is assigned above, before the history load is posted to the UI thread.
        loadStatuses();
        // Prefills the input with the last saved status, or "Hello World" when none is stored.
        statusInput.setText(prefs.getString("status", "Hello World"));

        if (AppState.isActive) {
            rootView.setBackgroundColor(0xff444444);
        }

        return rootView;
    }
}
