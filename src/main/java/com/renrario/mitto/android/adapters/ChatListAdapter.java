/*
 * Builds conversation-list rows from ChatMessage objects. For each message getView picks the other
 * party: the recipient when we sent it, or a group id taken from a "GROUP" prefix. It fills the
 * name and picture from ContactHelper or the group database, sums up the text by its prefix, and
 * counts unread messages in that conversation's MessageDatabase. setResults and setConversations
 * swap the shown list, while allConversations keeps the constructor's list so that a null result
 * can restore it.
 */
package com.renrario.mitto.android.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.ArrayList;

/**
 * Adapter for the conversation list: one row per latest message, or a single hidden row when the
 * list is empty. conversations and selectedChats are static, so every instance shares them.
 */
public final class ChatListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	public static ArrayList conversations;
	public static ArrayList selectedChats;
	
	private static LayoutInflater inflater = null;
	private ChatMessage currentMessage = null;
	
	private boolean isGroupMessage = false;
	private String groupId = "";
	/**
	 * Set only in the constructor, so setConversations does not change what setResults(null) goes
	 * back to.
	 */
	private static ArrayList allConversations;
	
	private SharedPreferences prefs;
	private String ownId;
	
	public ChatListAdapter(Context context, ArrayList conversations) {
		this.context = context;
		ChatListAdapter.conversations = conversations;
		allConversations = conversations;
		
		inflater = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Each new adapter starts with an empty selection, which replaces the shared one.
		selectedChats = new ArrayList();
		ownId = AppUtils.getOwnKey(context);
		prefs = context.getSharedPreferences("pref", 0);
	}//end constructor
	
	public void setConversations(ArrayList conversations) {
		// A null list is ignored, but the view is still told to redraw.
		if(conversations != null)
			ChatListAdapter.conversations = conversations;
		notifyDataSetChanged();
	}
	
	/**
	 * Shows search results; null shows all conversations again.
	 */
	public void setResults(ArrayList results) {
		conversations = results != null ? results : allConversations;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		// An empty list still reports one row, which getView makes invisible.
		return conversations.size() > 0 ? conversations.size() : 1;
	}//end getCount()

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the message.
		return position;
	}//end getItem

	@Override
	public long getItemId(int position) {
		return position;
	}//end getItemId()

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder in
		// the tag.
		if (row == null) {
			row = inflater.inflate(R.layout.messages_list_adapter, null);

			MessageRowHolder holder = new MessageRowHolder();

			holder.contactName = (TextView) row.findViewById(R.id.theirName);
			holder.lastMessage = (TextView) row.findViewById(R.id.lastMessage);
			holder.profilePic = (ImageView) row.findViewById(R.id.profile_pic);
			holder.date = (TextView) row.findViewById(R.id.date);
			holder.unreadCount = (TextView) row.findViewById(R.id.pendingMessages);
			row.setTag(holder);
		}//end if

		// currentMessage and isGroupMessage are fields shared across calls, so they are reset for
		// each row. isGroupMessage is also cleared at the end of the branch.
		currentMessage = null;

		if(conversations.size() > 0) {
			// A recycled placeholder row was hidden.
			row.setVisibility(View.VISIBLE);
			currentMessage = (ChatMessage)conversations.get(position);
			
			String them = currentMessage.getSenderName(); 
			AppUtils.log(currentMessage.getText() + "*/*/" + currentMessage.getTo() + "******" + them);
			// "GROUP" is five characters, so "GROUP42" gives group id "42". When we sent a
			// one-to-one message, the recipient becomes the row's party.
			if(currentMessage.getTo() != null && currentMessage.getTo().startsWith("GROUP")) { 
				isGroupMessage = true; 
				groupId = currentMessage.getTo().substring(5); 
			}
			else if(them.equals(ownId))
				them = currentMessage.getTo();
			
			final MessageRowHolder holder = (MessageRowHolder) row.getTag();
			//Default image thumbnail:
			holder.profilePic.setImageResource(R.drawable.ic_contact_picture);
			
			final String cNumber = them;
			Contact contact = ContactHelper.loadContact(cNumber, context);
			
			if(contact != null)
				holder.contactName.setText(contact.getDisplayName());
			else 
				holder.contactName.setText(prefs.getString(cNumber, ""));
			
			if(contact != null && contact.getPicture() != null)
				holder.profilePic.setImageBitmap(contact.getPicture());
			
			// Rows for this fixed number get the launcher icon and a fixed label in place of
			// contact data.
			if(cNumber.equals("000000000")) {
				holder.contactName.setText("System Message");
				holder.profilePic.setImageResource(R.drawable.ic_launcher);
			}
			
			
			if(isGroupMessage) {
				GroupsDatabase db = new GroupsDatabase(context);
				Group group = db.getGroup(groupId);
				String groupName = group.getName();
				
				// Our own latest message shows "Me@" plus the group name, and otherwise the group
				// name is appended to the contact name set above. Either way, the group icon
				// replaces the contact picture.
				if(currentMessage.getSenderName().equals(AppUtils.getOwnKey(context))) {
					holder.contactName.setText("Me@" + groupName);
				} else {
					holder.contactName.append("@" + groupName);			
				}
				holder.profilePic.setImageBitmap(group.getIconBitmap());
				db.close();
			}
			
			String messageText = currentMessage.getText();
			// Checks run in order and the first match wins. The Mist flag is checked after the
			// local path prefixes but before the URL ones, so a Mist message with an image path
			// still shows "Image".
			if(messageText.startsWith("|IMAGEPATH|="))
				holder.lastMessage.setText("Image");
			else if(messageText.startsWith("|AUDIOPATH|="))
				holder.lastMessage.setText("Audio Message");
			else if(messageText.startsWith("|AUDIOURL|="))
				holder.lastMessage.setText("Audio Message");
			else if(messageText.startsWith("|VIDEOPATH|="))
				holder.lastMessage.setText("Video");
			else if(messageText.startsWith("|LOCATION|="))
				holder.lastMessage.setText("Shared location");
			else if(messageText.startsWith("|SHARED_MUSIC|="))
				holder.lastMessage.setText("Shared what they're listening to");
			else if(currentMessage.getMist().equals("YES"))
				holder.lastMessage.setText("Mitto Mist Message");
			//URL headers, for undownloaded files
			else if(messageText.startsWith("|IMAGEURL|="))
				holder.lastMessage.setText("Image");
			else if(messageText.startsWith("|VIDEOURL|="))
				holder.lastMessage.setText("Video");
			//Special updates
			else if(messageText.startsWith("|update_optional|")) {
				// 17 is the length of "|update_optional|" and of "|update_required|", so only the
				// text after the tag is shown.
				holder.lastMessage.setText(messageText.substring(17));
			} else if(messageText.startsWith("|update_required|")) {
				holder.lastMessage.setText(messageText.substring(17));
			} else
				holder.lastMessage.setText(Html.fromHtml(messageText));
			
			//Set the number of unread messages
			ChatMessage message = currentMessage;
			String from = message.getSenderName();
			String to = message.getTo();
	     	// Both branches below overwrite the -1, so it never reaches the check.
	     	int unread = -1;
	     	String id = "";
			if(to.startsWith("GROUP")) {
	     		id = to.substring(5);
	     		MessageDatabase mDb = new MessageDatabase(context, id, true);
				unread = mDb.countUnread(context);
				mDb.close();
	     	} else {
				// The conversation is kept under the other party, also when we sent the last message.
				MessageDatabase mDb = new MessageDatabase(context, them);
		        unread = mDb.countUnread(context);
		        mDb.close();
	     	}
			// Any nonzero count is shown.
			if(unread != 0) {
				holder.unreadCount.setText("" + unread);
				holder.unreadCount.setVisibility(View.VISIBLE);
			} else {
				// A recycled row may still show another conversation's count.
				holder.unreadCount.setVisibility(View.GONE);
			}
				
			holder.date.setText(AppUtils.describeDate(message.getDate(), false));
			
			// Selection is tested with contains, so it follows ChatMessage's equals. Selected rows
			// get a tint, and other rows have it cleared, since recycled rows keep their old
			// colour.
			if(selectedChats.contains(currentMessage)) {
				row.setBackgroundColor(Color.parseColor("#660174DF"));
			} else {
				row.setBackgroundColor(Color.parseColor("#00000000"));
			}
			isGroupMessage = false;
			
		} else {
			// INVISIBLE rather than GONE, so the placeholder still takes up its row height.
			row.setVisibility(View.INVISIBLE);
		}//end if-else

		return row;
	}//end getView()

	public void onClick(View v) {



	}//end onClick()
}//end ChatListAdapter
