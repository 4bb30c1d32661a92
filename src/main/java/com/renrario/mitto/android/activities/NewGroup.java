/*
 * Collects a group name and an optional picture, asks ContactsMulti for members, then hands
 * everything to CreateGroupTask. The picture comes from the camera (request 0) or the gallery
 * (request 1), and both go through setGroupPic. cont checks the name, fills in the default contact
 * icon when no picture was chosen, and opens the member picker with request 2. groupName and
 * groupPic are fields because the request 2 result reads them after cont has returned. When that
 * result arrives, the form is replaced by a progress layout while the task runs.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrario.mitto.android.R;

public class NewGroup extends BaseActivity {

	private Bitmap groupPic;
	private EditText groupNameInput;
	private String groupName;
	private ImageView groupPicPreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		groupNameInput = (EditText) findViewById(R.id.choose_group_name);
		groupPicPreview = (ImageView) findViewById(R.id.group_pic_preview);
	}
	
	/**
	 * Stores the bitmap for CreateGroupTask and shows it in the preview. A null bitmap clears the
	 * preview, and cont then uses the default icon.
	 */
	private void setGroupPic(Bitmap bitmap) {
		groupPic = bitmap;
		groupPicPreview.setImageBitmap(bitmap);
	}

	public void camera(View view) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no app can handle the capture intent, nothing is started.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(takePictureIntent, 0);
			}
	}

	/**
	 * An empty name stops here with a toast, before the member picker opens.
	 */
	public void cont(View view) {
		groupName = groupNameInput.getText().toString();
		if (groupName.length() == 0 || groupName == null) {
			Toast.makeText(this, "Please choose a group name", Toast.LENGTH_SHORT).show();
			return;
		}
		if (groupPic == null) {
			groupPic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contact_picture);
		}
		Intent intent = new Intent(this, ContactsMulti.class);
		this.startActivityForResult(intent, 2);
	}

	public void gallery(View view) {
		Intent pickPhoto = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (pickPhoto.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(pickPhoto, 1);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

		switch(requestCode) {
		case 1 : //gallery
			if (resultCode == RESULT_OK){
				if (imageReturnedIntent == null) return;
				Uri selectedImage = imageReturnedIntent.getData();
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
				if (c == null) return;
				boolean found = c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePath[0]);
				// A provider with no row or no path column, as a document or cloud picker, gives no
				// path and so no picture.
				String picturePath = found && columnIndex >= 0 ? c.getString(columnIndex) : null;
				c.close();
	    		Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
	    		setGroupPic(bitmap);
			}
			break;
		case 0 : //camera
			if (resultCode == RESULT_OK){
				// Without an output URI, the camera returns a small thumbnail Bitmap in the "data"
				// extra.
				Bitmap bmp = (Bitmap) imageReturnedIntent.getExtras().get("data");
	    		setGroupPic(bmp);
			}
			break;
		case 2 :
			if (resultCode == RESULT_OK){
				// Member ids come back under "RES" and go to CreateGroupTask together with the
				// stored name and picture.
				String[] members = imageReturnedIntent.getStringArrayExtra("RES");
				
				// The progress layout replaces the whole form while the group is being created.
				setContentView(R.layout.actionbar_progress);
				CreateGroupTask task = new CreateGroupTask(this, this, members, groupName, groupPic);
				task.execute();
			}
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                	@SuppressWarnings("rawtypes")
					Class classTo = MainActivity.class;
                    // This is called when the Home (Up) button is pressed
                    // in the Action Bar.
                    Intent parentActivityIntent = new Intent(this, classTo);
                    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
                    // a new one.
                    parentActivityIntent.addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.startActivity(parentActivityIntent);
                    this.finish();
                    return true;
            }
		return true;
    }

}
