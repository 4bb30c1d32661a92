/*
 * Shows one image, decoded from the "image_enc" extra, full-screen on black with the action bar
 * hidden. A progress bar above it starts full at 5. A Timer runs ViewerTimerTask at once and then
 * every 500 ms on its own thread. The Up button brings Chat back to the front and closes this
 * viewer.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;

import java.util.Timer;

public class MistViewer extends BaseActivity{
	private ImageView imageView;
	ProgressBar progressBar;
	/**
	 * Starts at 5, the same value used for the bar's maximum and starting progress.
	 */
	int remaining = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mist_viewer);
		
		imageView = (ImageView) findViewById(R.id.mistview_iv);
		String encoded = this.getIntent().getStringExtra("image_enc");
		final Bitmap image = MessageUtils.decodeBitmap(encoded);
		imageView.setImageBitmap(image);
		progressBar = (ProgressBar) findViewById(R.id.mistview_pb);
		progressBar.setMax(5);
		progressBar.setProgress(5);
		
		this.getSupportActionBar().hide();
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		final Timer t = new Timer();
		// Delay 0 gives a first run at once; the 500 ms period sets the pace after that.
		t.schedule(new ViewerTimerTask(this), 0, 500);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			this.getWindow().setStatusBarColor(Color.BLACK);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                	@SuppressWarnings("rawtypes")
					Class classTo = Chat.class;
                    // This is called when the Home (Up) button is pressed
                    // in the Action Bar.
                    Intent parentActivityIntent = new Intent(this, classTo);
                    parentActivityIntent.addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.startActivity(parentActivityIntent);
                    this.finish();
                    return true;
            }
		// Any other item is still reported as handled.
		return true;
    }


}
