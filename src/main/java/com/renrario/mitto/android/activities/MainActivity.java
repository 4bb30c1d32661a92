/*
 * Runs the app's main screen and routes the user there only once a key exists and setup is
 * complete. On that path it starts message receiving, handles pending version updates and incoming
 * share intents, and builds a tabbed ViewPager through MainPagerAdapter. The options menu drives
 * navigation, the global mute stored in the "mute" preferences, contact refresh and message
 * search, whose results go to the chats fragment's adapter. Voice input is matched in
 * onActivityResult against contacts, then groups, then keywords. The static fields outlive any one
 * instance, and a true restartPending makes the next onResume recreate the activity.
 */
package com.renrario.mitto.android.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.database.ContactsDatabase;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.settings.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends BaseActivity{

	/**
	 * Static, so it outlives the activity instance and holds the pager of the screen built most
	 * recently; it stays null until onCreate reaches the main-screen branch.
	 */
	static ViewPager pager;
	private static PagerTabStrip tabStrip;
	/**
	 * Kept so setRefreshing can find the refresh item later; while it is null, setRefreshing does
	 * nothing.
	 */
	Menu optionsMenu;
	private static PagerAdapter pagerAdapter;
	/**
	 * When set, the next onResume clears it and replaces this activity with a fresh instance.
	 */
	public static boolean restartPending = false;
	ProfileFragment profileFragment;
	ChatsFragment chatsFragment;
	ContactsFragment contactsFragment;
		
	/**
	 * Scans every running service (Integer.MAX_VALUE lifts the result limit) and returns true at
	 * the first whose class name is RecieverService.
	 */
	private boolean isReceiverRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (RecieverService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_new_group:
			Intent intent = new Intent(MainActivity.this,NewGroup.class);
			this.startActivity(intent);
			break;
		case R.id.menu_contacts:
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.contacts");
			// Without that contacts app there is nothing to open.
			if (launchIntent != null) {
				startActivity(launchIntent);
			}
			break;
		// Night mode takes effect only in a new activity, so a fresh MainActivity is started and
		// this one finished.
		case R.id.menu_night:
			this.toggleNightMode();
			Intent refresh = new Intent(this, MainActivity.class);
			this.startActivity(refresh);
			this.finish();
			break;
		case R.id.menu_help:
			AlertDialog.Builder helpDialog = new AlertDialog.Builder(this);
			helpDialog.setTitle("Help");
			String[] options = {"View tutorial", "Email Support", "Visit website"};
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options); 
			helpDialog.setAdapter(arrayAdapter, new HelpDialogClickListener(this, this));
			helpDialog.show();
			break;
		case R.id.menu_about:
			Intent intentAbout = new Intent(MainActivity.this,About.class);
			this.startActivity(intentAbout);
			break;
		case R.id.menu_settings:
			Intent intent3 = new Intent(MainActivity.this,Settings.class);
			this.startActivity(intent3);
			break;
		case R.id.menu_mute:
			showMuteDialog();
			break;
		case R.id.menu_unmute:
			// Writing null for "all" removes that key and lifts the global mute;
			// invalidateOptionsMenu then rebuilds the menu so setupSearchMenu can show Mute again
			// instead of Unmute.
			SharedPreferences muteData = getSharedPreferences("mute", MODE_PRIVATE);
			SharedPreferences.Editor editor = muteData.edit();
			editor.putString("all", null);
			editor.commit();
			Snackbar.make(pager, "All conversations unmuted", Snackbar.LENGTH_LONG).show();
			invalidateOptionsMenu();
			break;
        case R.id.menu_contacts_share:
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Mitto, an awesome messaging app! It's free! download.example");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_via)));
            break;
        case R.id.menu_contacts_refresh:
        	// The spinner replaces the refresh item while BackgroundLoadTask runs. The refresh
        	// time is saved as soon as the load starts, not when it completes.
        	setRefreshing(true);
        	final BackgroundLoadTask task = new BackgroundLoadTask(this);
        	task.execute();
			SharedPreferences.Editor spe = preferences.edit();
			Date date = new Date();
	        spe.putLong("last_contacts_update", date.getTime());
	        spe.commit();
            break;
		default:
		}
		
		// Every item, unknown ids included, is reported as consumed.
		return true;
	}
	
	/**
	 * Builds a scrollable dialog of help text, a date picker and a time picker;
	 * MuteDateClickListener reads both pickers when Mute is pressed.
	 */
	private void showMuteDialog() {
		AlertDialog.Builder muteDialog = new AlertDialog.Builder(this);
		muteDialog.setTitle("Mute all conversations");
		final DatePicker dp = new DatePicker(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			dp.setCalendarViewShown(false);
			// The minimum is one second before now, so past days cannot be picked while the
			// current moment stays inside the range.
			dp.setMinDate(System.currentTimeMillis() - 1000);
			try {
				// Parsing a bare "yyyy" year gives midnight on that year's first day, which
				// becomes the latest date that can be picked; if parsing fails, no maximum is set.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
				Date date = sdf.parse("2030");
				dp.setMaxDate(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		TextView helpText = new TextView(this);
		helpText.setText("Select time until which this conversation will be muted. You will still recieve messages, but will not get notifications.");
		
		final TimePicker tp = new TimePicker(this);
		
		TableLayout layout = new TableLayout(this);
		layout.addView(helpText);
		layout.addView(dp);
		layout.addView(tp);
		
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		
		muteDialog.setView(scroll);
		muteDialog.setPositiveButton("Mute", new MuteDateClickListener(this, dp, tp, this));
		muteDialog.show();
	}
	
	/**
	 * Puts the actionbar_progress layout in place of the refresh item while refreshing and clears
	 * it otherwise. Does nothing if the menu or the item does not exist yet.
	 */
	final public void setRefreshing(boolean refreshing) {
		if (optionsMenu != null) {
			MenuItem refreshItem = optionsMenu.findItem(R.id.menu_contacts_refresh);
			if (refreshItem != null){
				if (refreshing) {
					MenuItemCompat.setActionView(
							refreshItem, R.layout.actionbar_progress);
				} else {
					MenuItemCompat.setActionView(refreshItem, (View) null);
				}
			}
		}
	}
	
	/**
	 * Always inflates the given menu, but only for R.menu.main is the SearchView attached to the
	 * search item with its listeners. In that case exactly one of Mute and Unmute is removed,
	 * chosen by AppUtils.isAllMuted. Returns true so the menu is shown.
	 */
	public final boolean setupSearchMenu(Menu menu, int layoutID) {
		getMenuInflater().inflate(layoutID, menu);
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint("Search");
		if (layoutID == R.menu.main) {
			MenuItemCompat.setActionView(menu.findItem(R.id.menu_search), searchView);
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			searchView.setOnCloseListener(new SearchCloseListener(this));
			if (AppUtils.isAllMuted(this, true)) {
				menu.removeItem(R.id.menu_mute);
			} else {
				menu.removeItem(R.id.menu_unmute);
			}
		}
		return true;
	}
	
	/**
	 * Reads the messages of each conversation table through its own MessageDatabase and closes
	 * that database right after reading. A message is kept if its lowercased text contains the
	 * lowercased query, or if its sender contains the query as is. For example, "Hi" matches the
	 * text "oh hi there". With no matches, a Snackbar is shown and the adapter gets null instead
	 * of an empty list.
	 */
	public final void searchMessages(String query) {
		ArrayList<ChatMessage> matches = new ArrayList<ChatMessage>();
		query = query.toLowerCase(Locale.ENGLISH);
		MessageDatabase db = new MessageDatabase(this);
		ArrayList<String> tables = db.getConversationTables();
		for (int i = 0; i < tables.size(); i++) {
			String table = tables.get(i);
			boolean isgroup = table.startsWith("GROUP");
			// Contact tables start with PHONENUM (8 characters), group tables with GROUP (5).
			String tablename = table.substring(isgroup ? 5 : 8);
			// For example, table GROUP42 gives tablename "42" opened as a group.
			MessageDatabase mydb = new MessageDatabase(this, tablename, isgroup);
			ArrayList<ChatMessage> list = mydb.queryMessages(null);
			mydb.close();
			for (int j = 0; j < list.size(); j++) {
				ChatMessage cm = list.get(j);
				if (cm.getText().toLowerCase(Locale.ENGLISH).contains(query) || cm.getFrom().contains(query)) {
					matches.add(cm);
				}
			}
		}
		if (matches.isEmpty()) {
			Snackbar.make(this.findViewById(android.R.id.content), "No results for query " + query, Snackbar.LENGTH_SHORT).show();
			chatsFragment.adapter.setResults(null);
		} else {
			chatsFragment.adapter.setResults(matches);
		}
		db.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Context context = this;
		// Routing order: a null from AppUtils.getOwnKey leads to Welcome, then unfinished setup leads to
		// AccountSetup. Only after both checks pass is the main screen built.
		if (AppUtils.getOwnKey(context) == null){
			Intent intent = new Intent(this, Welcome.class);
			this.startActivity(intent);
			finish();
		} else if (!preferences.getBoolean("setup_complete", false)) {
			Intent intent = new Intent(this, AccountSetup.class);
			this.startActivity(intent);
			finish();
		} else {
			// A receiver service is started here only when GCM is off and none is running yet.
			// With GCM on, ReceiverStartRunnable is started on its own thread at the end of
			// onCreate instead.
			if (!isReceiverRunning() && !preferences.getBoolean("use_gcm", true)) {
				Intent serviceIntent = new Intent(this, RecieverService.class);
				startService(serviceIntent);
				
			}
			if (preferences.getBoolean("use_gcm", true))
				AppUtils.log("******************GGGCMMMMMM***************************");
			// A missing last_installed_version defaults to 18, which skips the upgrade branch. For
			// example, a stored 15 only runs VersionUpdateTask, while 10 also removes the stored
			// phonenum, asks for a new login and restarts with the same intent.
			int version = preferences.getInt("last_installed_version", 18);
			if (version < 18) {
				if (version < 12) {
					preferences.edit().remove("phonenum").apply();
					Toast.makeText(this, "Please login again", Toast.LENGTH_LONG).show();
					Intent intent = getIntent();
					this.startActivity(intent);
					this.finish();
				}
				VersionUpdateTask task = new VersionUpdateTask(this);
				task.execute();
			} else if (preferences.getString("update_available", null) != null) {
				boolean updateRequired = preferences.getString("update_available", null).equals("|update_required|");
				UpdateDialogRunnable task = new UpdateDialogRunnable(this, this, updateRequired);
				runOnUiThread(task);
			}
			
			Intent shareIntent = getIntent();
			String action = shareIntent.getAction();
			String type = shareIntent.getType();

			// Plain text is forwarded to Contacts as string_to_share. An image stream is forwarded
			// as image_to_share, with its file path after the "|IMAGEPATH|=" prefix. Other types
			// and missing extras start nothing.
			if (Intent.ACTION_SEND.equals(action) && type != null) {
			    if ("text/plain".equals(type)) {
			        String sharedString = shareIntent.getStringExtra(Intent.EXTRA_TEXT);
			        if (sharedString != null){
			        	Intent sendIntent = new Intent(this, Contacts.class);
				        sendIntent.putExtra("string_to_share", sharedString);
				        this.startActivity(sendIntent);
			        }
			    } else if (type.startsWith("image/")) {
			    	try{
				        Uri imageUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
				        if (imageUri != null) {
				        	AppUtils.log("I'm sharing.." + imageUri);
							Intent sendIntent = new Intent(this, Contacts.class);
							sendIntent.putExtra("image_to_share", "|IMAGEPATH|=" + MessageUtils.getPath(imageUri, this));
							this.startActivity(sendIntent);
				        }
			    	} catch (Exception e){}
			    }
			}
			
			pager = (ViewPager) findViewById(R.id.pager);
			pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
			tabStrip = (PagerTabStrip) findViewById(R.id.tabStrip);
			tabStrip.setTabIndicatorColor(Color.WHITE);
			tabStrip.setTextColor(Color.WHITE);
			String colour;
			if (AppState.isActive) colour = "#000000"; else colour = "#0174DF";
			tabStrip.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colour)));
			pager.setAdapter(pagerAdapter);
			MainPageChangeListener listener = new MainPageChangeListener(this);
			pager.addOnPageChangeListener(listener);
			
			
			final ActionBar ab = this.getSupportActionBar();
			pager.setCurrentItem(0);
			// On Lollipop and later, the action bar's elevation moves to the tab strip, so the
			// shadow falls below the tabs rather than between the bar and the tabs.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				tabStrip.setElevation(ab.getElevation());
				ab.setElevation(0);
			}
		}

			
		// This check sits outside the routing branches and does not look at setup_complete. So the
		// GCM thread starts whenever a key exists and use_gcm is on, even while the user is sent
		// to AccountSetup.
		if (AppUtils.getOwnKey(context) != null && preferences.getBoolean("use_gcm", true)){
			Thread t = new Thread(new ReceiverStartRunnable(this));
			t.start();
		}
	}
	
	/**
	 * Request code 100 links the recognizer's reply to the voice branch in onActivityResult.
	 */
	public void voice(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a contact name, or a command such as 'new group' or 'change status'");
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// Only the first result, which the recognizer ranks most likely, is used.
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null && matches.size()>0) {
					String result = matches.get(0);
					if (result==null) return;
					AppUtils.log("VOICE GOT **************************" + result);
					
					// quotes are doubled so the spoken text stays inside the SQL string literal
					String escaped = result.replace("'", "''");
					// Lookup order is: a contact whose username contains the phrase, then one
					// whose full number does, then a group found by the exact phrase, then
					// keywords. The first hit acts and returns.
					ContactsDatabase db = new ContactsDatabase(this);
					ArrayList<Contact> usernameMatches = db.queryContacts("SELECT  * FROM " + "contacts" + " WHERE "
							+ "username" + " like " + "('%" + escaped + "%')");
					ArrayList<Contact>  finalResult;
					if (usernameMatches!= null && usernameMatches.size() > 0) {
						finalResult = usernameMatches;
					} else {
						ArrayList<Contact> phonenumMatches = db.queryContacts("SELECT  * FROM " + "contacts" + " WHERE "
								+ "phonenumFull" + " like " + "('%" + escaped + "%')");
						finalResult = phonenumMatches;
					}
					Contact contact;
					if (finalResult != null && finalResult.size() > 0) {
						contact = finalResult.get(0);
					} else contact = null;
					if (contact != null) {
						Intent intent = new Intent(this, Chat.class);
						intent.putExtra("phonenum_key", contact.getPhone());
						this.startActivity(intent);
						return;
					}
					GroupsDatabase gdb = new GroupsDatabase(this);
					Group group = gdb.findGroupByName(result);
					if (group != null) {
						Intent intent = new Intent(this, Chat.class);
						// Group chats are opened with the key "GROUP" followed by the group id,
						// e.g. GROUP7.
						intent.putExtra("phonenum_key", "GROUP" + group.getId());
						this.startActivity(intent);
						return;
					}
					
					// The keyword checks run in this order. For example, "mute contacts" switches
					// to page 1 instead of opening the mute dialog.
					String compare = result.toLowerCase();
					if (compare.contains("profile") || compare.contains("status") || compare.contains("picture")) {
						pager.setCurrentItem(2);
						return;
					} else if (compare.contains("contacts") || compare.contains("new message")) {
						pager.setCurrentItem(1);
						return;
					} else if (compare.contains("create group") || compare.contains("new group")) {
						Intent groupIntent = new Intent(this, NewGroup.class);
						this.startActivity(groupIntent);
						return;
					} else if (compare.contains("mute")) {
						showMuteDialog();
						return;
					} else {
						Snackbar.make(pager, "No match found for \"" + compare + "\"", Snackbar.LENGTH_SHORT).show();
					}
	            }  
			}
	    }
		// Reached for other request codes and for voice results that matched nothing; the early
		// returns above skip it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		optionsMenu = menu;
		return setupSearchMenu(menu, R.menu.main);
	}
	
	/**
	 * Returning true shows the menu unchanged. The Mute/Unmute swap happens only when the menu is
	 * created, which is why the unmute handler calls invalidateOptionsMenu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		// Refreshes the conversation list each time the activity comes back to the foreground,
		// once the chats fragment exists.
		if (chatsFragment != null) {
			chatsFragment.refreshList();
		}
		if(restartPending){
			restartPending = false;
			Intent intent = new Intent(MainActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
