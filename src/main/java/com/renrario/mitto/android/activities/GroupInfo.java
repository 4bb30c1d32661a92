/*
 * Shows and edits one group. onCreate loads the group named by the group_id extra, lists its
 * members with the user first, and shows the admin, name and icon. A new icon comes from the
 * gallery (request 1) or the camera (request 2) and waits in pendingImage until the save menu item
 * calls cont(). cont() writes the group only when the name changed or an image is pending. save()
 * stores the group, then starts a GroupChangeRunnable thread with the next message id and an open
 * MessageDatabase, finishes, and signals Chat.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import java.util.ArrayList;
import java.util.Collections;

public class GroupInfo extends BaseActivity {
	Group group;
	private TextView adminLabel;
	private EditText nameInput;
	private ListView membersList;
	private ImageView previewImage;
	/**
	 * Stays null until an image is picked or taken; a non-null value makes cont() save the encoded
	 * icon.
	 */
	private Bitmap pendingImage = null;
	/**
	 * Replaced in onCreate by the group_id extra, which save() also uses to open the group's
	 * message database.
	 */
	String groupId = "0";

	public void choose(View v) {
		final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/png, image/jpg");
		// Request code 1 routes the result to the gallery branch of onActivityResult.
		startActivityForResult(galleryIntent, 1);
	}

	public void cont() {
		boolean save = false;
		String newName = this.nameInput.getText().toString();
		// If the name is unchanged and no image is pending, nothing is written and the activity
		// stays open.
		if (!newName.equals(this.group.getName())) {
			this.group.setName(newName);
			save = true;
		}
		if (this.pendingImage != null) {
			this.group.setIcon(MessageUtils.encodeBitmap(this.pendingImage));
			save = true;
		}
		if (save) {
			this.save();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& data != null) {
			String imagePath = MessageUtils.getPath(data.getData(), this);
			// The picked image is squashed to 256 by 256 without filtering, whatever its aspect
			// ratio, and then passed to scaleToFit with 100f, 100f.
			Bitmap bmpTemp = MessageUtils.scaleToFit(Bitmap.createScaledBitmap(
							BitmapFactory.decodeFile(imagePath), 256, 256,
							false), 100f, 100f);
			this.pendingImage = bmpTemp;
			this.previewImage.setImageBitmap(bmpTemp);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// The camera returns its picture as the Bitmap in the "data" extra, which is scaled
			// the same way as a gallery image.
			Bundle extras = data.getExtras();
			Bitmap mImageBitmap = (Bitmap) extras.get("data");
			Bitmap bmpTemp = MessageUtils.scaleToFit(Bitmap.createScaledBitmap(mImageBitmap, 256, 256,
							false), 100f, 100f);
			this.pendingImage = bmpTemp;
			this.previewImage.setImageBitmap(bmpTemp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.adminLabel = (TextView) findViewById(R.id.group_info_admin);
		this.nameInput = (EditText) findViewById(R.id.group_info_name);
		this.membersList = (ListView) findViewById(R.id.group_info_members);
		this.previewImage = (ImageView) findViewById(R.id.group_info_preview);
		this.groupId = getIntent().getStringExtra("group_id");
		GroupsDatabase gdb = new GroupsDatabase(this);
		this.group = gdb.getGroup(this.groupId);
		gdb.close();
		ArrayList<Contact> members = new ArrayList<Contact>();
		// Members are stored as one comma-separated string of keys.
		String[] memberKeys = this.group.getMembers().split(",");
		for (int i = 0; i < memberKeys.length; ++i) {
			String in = memberKeys[i];
			// Entries of eight characters or fewer, such as an empty piece, are skipped.
			if (in.length() <= 8) {
				continue;
			}
			Contact member = ContactHelper.loadContact(ServerApi.getNumber(in), this);
			if (member == null) {
				// Unknown members are listed by number, except the user themselves
				if (ServerApi.getNumber(in).equals(AppUtils.getOwnKey(this))) {
					continue;
				}
				member = new Contact(ServerApi.getNumber(in), in, "", "", "0", "", 1);
				members.add(member);
				continue;
			}
			members.add(member);
		}
		// The user's own entry is inserted at index 0 after sorting, so it stays first whatever
		// the comparator does.
		Collections.sort(members, new GroupMembersComparator(this));
		members.add(0, new Contact(AppUtils.getOwnNumber(this),
				AppUtils.getOwnKey(this), "Me", this.preferences.getString("status", "Hello World"), "0", "", 1));
		ContactsAdapter adapter = new ContactsAdapter(this, members, false, "",
				false);
		this.membersList.setAdapter(adapter);
		this.nameInput.setText(this.group.getName());
		String admin = this.group.getAdmin();
		// The admin label shows "Me" when the admin's number matches the user's own key. Otherwise
		// it shows the loaded contact's name, or the raw admin value when no contact loads.
		if (ServerApi.getNumber(admin).equals(AppUtils.getOwnKey(this))) {
			admin = "Me";
		} else {
			Contact adminContact = ContactHelper.loadContact(
					this.group.getAdmin(), this);
			if (adminContact != null) {
				admin = adminContact.getName();
			}
		}
		this.adminLabel.setText(("Group Admin: " + admin));
		this.previewImage.setImageBitmap(this.group.getIconBitmap());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.group_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent upIntent = new Intent(this, Chat.class);
			// An existing Chat is brought
			// forward instead of stacking a new one.
			upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			this.startActivity(upIntent);
			finish();
			break;
		case R.id.menu_group_info_save:
			this.cont();
			break;
		}
		// Returns true for every item, including those neither case matches.
		return true;
	}

	public void save() {
		GroupsDatabase gdb = new GroupsDatabase(this);
		gdb.updateGroup(this.group);
		gdb.close();
		MessageDatabase mdb = new MessageDatabase(this, this.groupId, true);
		// The next message id is one past the last id in the group's message database.
		int messageId = mdb.getLastId() + 1;
		// The change task closes the message database once it has used it.
		new Thread(new GroupChangeRunnable(this, messageId,
				this, mdb)).start();
		finish();
		// The empty message with what 0 goes to Chat's static statusHandler after this activity
		// finishes.
		Chat.statusHandler.sendEmptyMessage(0);
	}

	public void take(View v) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture intent is launched only when some activity can handle it; otherwise the tap
		// does nothing.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, 2);
		}
	}
}
