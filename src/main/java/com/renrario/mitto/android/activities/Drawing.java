/*
 * A full-screen drawing canvas whose picture is handed to the chat screen. onCreate sets up a
 * round, 12-wide black stroke paint and makes a DrawingView the whole content view. The action
 * menu clears the canvas, picks colours, changes brush width, or picks a gallery image that
 * onActivityResult decodes into the canvas. send passes the canvas bitmap through Chat's static
 * drawingHandler and then closes the screen.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.renrario.mitto.android.DrawingView;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;

import java.io.File;

public class Drawing extends BaseActivity {

	private Paint paint;
	
	DrawingView canvasView;
	
	private void setBrushSize(int size) {
		canvasView.setPenWidth(size);
	}
	
	//Image picked as the background
	@Override
	public void onActivityResult(int reqCode, int result, Intent data) {
		super.onActivityResult(reqCode, result, data);
		
        // Request code 100 matches the gallery pick started from the menu. Cancelled picks and
        // other results are ignored.
        if (reqCode == 100 && result == Activity.RESULT_OK && data != null) {
    		Uri selectedImage = data.getData();
    		File selectedImageFile = MessageUtils.getFile(selectedImage, this);
    		// Decodes the whole file from the path that MessageUtils.getFile resolves for the
    		// picked content Uri.
    		Bitmap bitmap = BitmapFactory.decodeFile(selectedImageFile.getAbsolutePath());
    		canvasView.showBitmap(bitmap);
        }		

	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Width 12 matches the smallest brush option in the menu.
		paint.setStrokeWidth(12);

		canvasView = new DrawingView(this);
		canvasView.setPaint(paint);
		
		// The canvas view itself is the layout; no XML layout is inflated.
		setContentView(canvasView);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.drawing, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_drawing_send:
			send();
			break;
		case R.id.menu_drawing_clear:
			canvasView.clear();
			break;
		case R.id.menu_drawing_colour:
			// Both colour popups anchor to the clear item's view and inflate the same colour menu
			// resource. Only the listener attached to each differs.
			View colour = findViewById(R.id.menu_drawing_clear);
			PopupMenu colourMenu = new PopupMenu(this, colour);
			MenuInflater inflater = colourMenu.getMenuInflater();
			inflater.inflate(R.menu.chat_menu_font_colour, colourMenu.getMenu());
			colourMenu.show();
			
			colourMenu.setOnMenuItemClickListener(new TextColorMenuListener(this));
			break;
		case R.id.menu_drawing_background:
			View background = findViewById(R.id.menu_drawing_clear);
			PopupMenu backgroundMenu = new PopupMenu(this, background);
			MenuInflater backgroundInflater = backgroundMenu.getMenuInflater();
			backgroundInflater.inflate(R.menu.chat_menu_font_colour, backgroundMenu.getMenu());
			backgroundMenu.show();
			
			backgroundMenu.setOnMenuItemClickListener(new BubbleColorMenuListener(this));
			break;
		case R.id.menu_drawing_background_image:
	        Intent chooseImgIntent = new Intent(Intent.ACTION_PICK,
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	        chooseImgIntent.setType("image/*");
	        startActivityForResult(chooseImgIntent, 100);
			break;
		case R.id.menu_drawing_brush_12:
			setBrushSize(12);
			break;
		case R.id.menu_drawing_brush_25:
			setBrushSize(25);
			break;
		case R.id.menu_drawing_brush_50:
			setBrushSize(50);
			break;
		}
		return true;
	}//end onOptionsItemSelected()
	
	public void send() {
		Bitmap bitmap = canvasView.getBitmap();
		
		Message imgMess = Message.obtain();
		imgMess.obj = bitmap;
		// dispatchMessage calls the handler right away on this thread instead of queuing, so the
		// bitmap reaches Chat before finish runs. Chat.drawingHandler must already be set.
		Chat.drawingHandler.dispatchMessage(imgMess);
		
		//Close this activity
		finish();
	}//end send()
	
}//end Drawing
