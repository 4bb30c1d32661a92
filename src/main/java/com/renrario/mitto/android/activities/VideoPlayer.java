/*
 * Full-screen activity that plays the video file named by the "path" intent extra in a VideoView
 * with standard media controls. It paints a black window background and removes the title. It
 * hides the system bars with immersive sticky flags on KitKat and later, or with the fullscreen
 * window flag on older versions. The home item starts Chat with REORDER_TO_FRONT, which brings an
 * existing Chat instance forward instead of creating another, and then finishes the player.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renrario.mitto.android.R;

public class VideoPlayer extends Activity
{
    private String path;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        Window window = getWindow();
        // requestWindowFeature must run before setContentView; Android throws an
        // AndroidRuntimeException if it is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen: hides the status and navigation bars
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_video_player);

        path = getIntent().getStringExtra("path");

        VideoView vv = (VideoView) findViewById(R.id.video);
        mediaController = new MediaController(this);
        // Anchoring the controller to the VideoView places the play, pause and seek controls over
        // it.
        mediaController.setAnchorView(vv);
        vv.setMediaController(mediaController);
        vv.setVideoPath(path);
        // start() can be called at once; VideoView begins playback when the file has been
        // prepared.
        vv.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = new Intent(this, Chat.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }

        // Every item is reported as handled, including ids other than home.
        return true;
    }
}
