/*
 * Stores and loads chat wallpapers as PNG files in app-private storage. "wallpaper.png" is the
 * general wallpaper, and "wallpaper"+account+".png" overrides it for one account. changeWall opens
 * the gallery picker, and onActivityResult resolves the chosen URI to a file through
 * MessageUtils.getFile and saves it as the general wallpaper. loadWallpaper falls back from the
 * account file to the general file and then to a plain colour. onCreate also binds the
 * "autodownload" checkbox, default true, to AutoDownloadListener.
 */
package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatSettings extends BaseActivity {

    private CheckBox autoDownloadBox;

    /**
     * Removes only the per-account file, after which loadWallpaper falls back to the general
     * wallpaper; a missing file is ignored.
     */
    public static void deleteWallpaper(String account, Context context){
        context.deleteFile("wallpaper"+account+".png");
    }

    public static void saveWallpaper(String path, String account, Context context){
        // The image is decoded and then re-encoded, so any format BitmapFactory reads is stored as
        // PNG.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that is no image leaves the wallpaper as it is
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream purge;
            // A null account writes the general wallpaper; any other value writes that account's
            // override.
            if(account==null) {
                purge = context.openFileOutput("wallpaper.png", Context.MODE_PRIVATE);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, purge);
            }
            else {
                purge = context.openFileOutput("wallpaper"+account+".png", Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, purge);
            }
            purge.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Drawable loadWallpaper(String account, Context context){
        Drawable wallpaper;
        try {
            // With a null account the name becomes "wallpapernull.png", which saveWallpaper never
            // writes for a null account, so the general file is tried next.
            wallpaper = Drawable.createFromStream(context.openFileInput("wallpaper"+account+".png"), "");
        } catch (FileNotFoundException e) {
            try {
                wallpaper = Drawable.createFromStream(context.openFileInput("wallpaper.png"), "");
            } catch (FileNotFoundException ex) {
                // The fallback colour depends on AppState.isActive: dark grey when it is true,
                // light grey #E6E6E6 otherwise.
                if (AppState.isActive) {
                    wallpaper = new ColorDrawable(Color.DKGRAY);
                } else {
                    wallpaper = new ColorDrawable(Color.parseColor("#E6E6E6"));
                }
            }
        }
        return wallpaper;
    }

    public void changeWall(View v){
        Intent chooserIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooserIntent.setDataAndType(chooserIntent.getData(), "image/*");
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(chooserIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if(resultCode== Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                String path = MessageUtils.getFile(uri, this).getAbsolutePath();
                // Picks from this screen always set the general wallpaper, never a per-account
                // one.
                saveWallpaper(path, null, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        autoDownloadBox = (CheckBox) findViewById(R.id.checkbox_autodownload);
        // preferences is inherited from BaseActivity; the listener saves further changes.
        autoDownloadBox.setChecked(preferences.getBoolean("autodownload", true));
        autoDownloadBox.setOnCheckedChangeListener(new AutoDownloadListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Intent upIntent = new Intent(this, Settings.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }
}
