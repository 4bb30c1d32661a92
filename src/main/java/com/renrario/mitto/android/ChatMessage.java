/*
 * Converts chat messages between objects and a pipe-delimited text format, and processes incoming
 * batches. toWireFormat builds the outgoing string and encrypts the body with the recipient's
 * public key when asked. parseMessages splits a batch on "|||" and hands each part to
 * parseMessage. It then drops any message that equals one of the last five stored for that sender.
 * Along the way parseMessage handles receipts and nudges, saves inline media to files, starts URL
 * downloads and bumps counters in the "stats" preferences.
 */
package com.renrario.mitto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;

import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public final class ChatMessage
{

	/**
	 * index is the local position (the sender database's last id plus one on receipt), messageId
	 * is the sender's ID field, and received messages get status 2.
	 */
	private int index,messageId,status;
	private String text,from,to,mist;
	private Date date;
	
	public ChatMessage(int index,String text,String from,String to,Date date,int status,String mist,int messageId)
	{
		this.index = index;
		this.messageId = messageId;
		this.text = text;
		this.from = from;
		this.to = to;
		this.date = date;
		this.status = status;
		this.mist = mist;
	}
	
	public ChatMessage(int index,String text,String from,String to,Date date,String mist,int messageId)
	{
		// Messages built this way start with status 0.
		this(index,text,from,to,date,0,mist,messageId);
	}
	
	public static String toWireFormat(ChatMessage m,boolean encrypted,Context c)
	{
		String raw = m.text;
		String date = AppUtils.formatDate(m.date);
		String from = m.from;
		String to = m.to;
		String mist = m.mist;
		
		// With no stored contact, or with encrypted false, the body goes out as plain text.
		Contact receiver = ContactHelper.loadContact(to,c);
		if(receiver != null && encrypted)
		{
			String publicKey = receiver.getPublicKey();
			// A null or empty key, or the value "00", also leaves the body unencrypted.
			if(publicKey != null && publicKey.length() > 0 && !publicKey.equals("00"))
	    	{
	    		raw = MessageUtils.encrypt(raw,publicKey);
	    		raw = "|ENCRYPTED|=" + raw;
	    	}
		}
		
		// Example: index 4, from A, to B, mist NO, text "hi" gives
		// "||||ID|=4|DATE|=<date>|FROM|=A|TO|=B|MIST|=NO|MESSAGE|=hi". The body comes last, and
		// parsing finds the first marker of each kind, so markers inside the body do not shift the
		// header fields.
		return "||||ID|=" + m.index + "|DATE|=" + date + "|FROM|=" + from + "|TO|="+ to + "|MIST|=" + mist + "|MESSAGE|=" + raw;
	}
	
	public static ArrayList parseMessages(String rawMessages, Context c)
	{
		ArrayList messages = new ArrayList();
		// The regex matches three literal pipes, so "||||ID|=4..." splits into "" and "|ID|=4...".
		String[] split = rawMessages.split("[\\x7C][\\x7C][\\x7C]");
		// Starts at 1 because the text before the first separator is discarded.
		for(int x = 1; x < split.length;x++)
		{
			ChatMessage m = parseMessage(split[x],c);
			if(m != null)
			{
				// Receipts and nudges come back null and are skipped. Each message opens and
				// closes its own sender database.
				MessageDatabase db = new MessageDatabase(c,m.getSenderName());
				ArrayList<ChatMessage> latest = db.getLastMessages("5");
				boolean show = true;
				for(int y = 0; y < latest.size();y++)
				{
					ChatMessage recent = latest.get(y);
					if(m != null && recent != null && recent.equals(m)) show = false;
				}
				if(show)
					messages.add(m);
				db.close();
			}
		}
		
		return messages;
	}
	
	private static ChatMessage parseMessage(String rawMessage, Context c)
	{
		ChatMessage m =  null;
		AppUtils.log(" GONNA DS " + rawMessage);
		// Null or empty input yields null.
		if(rawMessage != null && !rawMessage.isEmpty())
		{
			
			if(rawMessage.startsWith("|RECEIPT|="))
			{
				rawMessage.substring(10, rawMessage.indexOf("|FROM|="));
				// The sender is everything after "|FROM|=".
				String sender = rawMessage.substring(rawMessage.indexOf("|FROM|=") + 7);
				MessageDatabase db = new MessageDatabase(c ,sender);
				db.markOutgoingSent(c);
				db.close();
				if(Chat.handler != null)
				{
					if(Chat.phoneNumber != null && Chat.phoneNumber.equals(sender))
					{
						// dispatchMessage runs the handler at once on the calling thread rather
						// than queueing.
						Message completeMessage = Message.obtain();
						completeMessage.arg1 = 30;
						completeMessage.arg2 = 1;
						Chat.handler.dispatchMessage(completeMessage);
					}
				}
			}
			else if(rawMessage.startsWith("|NUDGE|="))
			{
				String from = rawMessage.substring(8);
				RecieverService.showNudgeNotification(c,from);
			}
			else
			{
				// All six markers must appear in this order, otherwise indexOf returns -1 or a bad
				// range and substring throws.
				String index = rawMessage.substring(rawMessage.indexOf("|ID|=") + 5, rawMessage.indexOf("|DATE|="));
				String date = rawMessage.substring(rawMessage.indexOf("|DATE|=") + 7, rawMessage.indexOf("|FROM|="));
				String from = rawMessage.substring(rawMessage.indexOf("|FROM|=") + 7, rawMessage.indexOf("|TO|="));
				String to = rawMessage.substring(rawMessage.indexOf("|TO|=") + 5,rawMessage.indexOf("|MIST|="));
				String mist = rawMessage.substring(rawMessage.indexOf("|MIST|=") + 7,rawMessage.indexOf("|MESSAGE|="));
				String text = rawMessage.substring(rawMessage.indexOf("|MESSAGE|=") + 10,rawMessage.length());
				
				Date messageDate = AppUtils.parseDate(date);
				
				String id = ServerApi.getPhoneKey(from);
				MessageDatabase db = new MessageDatabase(c,id);
				int lastId = db.getLastId();
				
				// The new local index is one past the highest id stored for this sender.
				int nowId = lastId + 1;
				db.close();
				
				if(text.startsWith("|ENCRYPTED|="))
				{
					text = text.substring(12);
					// A body that cannot be decrypted drops the whole message.
					text = MessageUtils.decrypt(text,c);
					
					if(text == null)
					{
						return null;
					}
				}
				
				boolean media = false;
				
				// Messages with mist "YES" keep their text as received and count as media.
				if(mist.equals("YES"))
				{
					m = new ChatMessage(nowId,text,from,to,messageDate,2,mist,Integer.parseInt(index));
					
					SharedPreferences misc = c.getSharedPreferences("stats",0);
					SharedPreferences.Editor e = misc.edit();
					int media_received = misc.getInt("media_received", 0);
					e.putInt("media_received", media_received + 1);
					e.commit();
				}
				else
				{
					if(text.startsWith("||INFO_CHANGED||"))
					{
						// The group id is the recipient with its first five characters removed.
						// The group is refetched and stored before the prefix is stripped from the
						// text.
						String groupId = to.substring(5);
						Group.refreshGroup(c,groupId,false,true);
						
						text = text.substring(16);
						
						if(Chat.groupId != null && Chat.groupId.equals(groupId))
						{
							if(Chat.statusHandler != null)
								Chat.statusHandler.sendEmptyMessage(0);
						}
						
					}
					
					
					// These checks run in sequence, but a saved file rewrites the prefix to a
					// *PATH form, so at most one of them matches.
					if(text.startsWith("|IMAGE|="))
					{
						AppUtils.log("OMG ITS AN IMAGE");
						String image = text.substring(8);
						Bitmap b = MessageUtils.decodeBitmap(image);
						
						String name = MessageUtils.uniqueName();
						File imageName = new File(MessageUtils.imagesFolder() + "/" +  name + ".png");
				        try 
				        {
							FileOutputStream out = new FileOutputStream(imageName);
							// PNG is lossless, so the quality argument has no effect.
							b.compress(Bitmap.CompressFormat.PNG, 0, out);
					        out.close();
					        text = imageName.getAbsolutePath();
					        text = "|IMAGEPATH|=" + text;
					        media = true;
						} 
				        
				        catch (FileNotFoundException e) 
				        {
							// If writing fails, the text keeps its "|IMAGE|=" form and the message
							// counts as a plain one; the audio and video branches behave the same
							// way.
							e.printStackTrace();
						} 
				        catch (IOException e)
				        {
							e.printStackTrace();
						}
					}
					
					if(text.startsWith("|AUDIO|="))
					{
						String base = text.substring(8);
						byte[] data = Base64.decode(base, Base64.DEFAULT);
						try 
				        {
							String name = MessageUtils.uniqueName();
							File audioName = new File(MessageUtils.audioFolder() + "/" + name + ".m4a");
				            // The file is opened in append mode.
				            FileOutputStream output = new FileOutputStream(audioName, true);
				            output.write(data);
				            output.close();
				            
				            text = audioName.getAbsolutePath();
					        text = "|AUDIOPATH|=" + text;
					        media = true;
				            
				        }
				        catch (Exception ex)
				        {
				            ex.printStackTrace();
				        }
					}
					
					if(text.startsWith("|VIDEO|="))
					{
						String base = text.substring(8);
						byte[] data = Base64.decode(base, Base64.DEFAULT);
						try 
				        {
							String name = MessageUtils.uniqueName();
				            File videoName = new File(MessageUtils.videosFolder() + "/" + name + ".mp4");
				            FileOutputStream output = new FileOutputStream(videoName, true);
				            output.write(data);
				            output.close();
				            
				            text = videoName.getAbsolutePath();
					        text = "|VIDEOPATH|=" + text;
					        media = true;
				            
				        }
				        catch (Exception ex)
				        {
				            ex.printStackTrace();
				        }
					}
					
					m = new ChatMessage(nowId,text,from,to,messageDate,2,mist,Integer.parseInt(index));
				
					if(text.startsWith("|IMAGEURL|=") || text.startsWith("|VIDEOURL|=") || text.startsWith("|AUDIOURL|="))
					{
						SharedPreferences misc = c.getSharedPreferences("pref",0);
						// Auto-download defaults to true, and URL messages count as media whether
						// or not a download starts.
						boolean auto = misc.getBoolean("autodownload", true);
						if(auto)
							ServerApi.downloadMedia(m,c);
						media = true;
					}
					
					SharedPreferences misc = c.getSharedPreferences("stats",0);
					SharedPreferences.Editor e = misc.edit();
					
					// Exactly one of the two counters rises per message, and commit writes it
					// synchronously.
					if(media)
					{
						int media_received = misc.getInt("media_received", 0);
						e.putInt("media_received", media_received + 1);
					}
					else
					{
						int messages_received = misc.getInt("messages_received", 0);
						e.putInt("messages_received", messages_received + 1);
					}
					
					e.commit();
				}
			}
		}
		
		return m;
	}
	
	public final int getIndex()
	{
		return this.index;
	}
	
	public final void setText(String text) {this.text = text;}
	public final void setIndex(int index) {this.index = index;}
	
	/**
	 * Only a mist of "YES" changes anything: it becomes "NO" and the text is replaced with a fixed
	 * string chosen by seen.
	 */
	public final void updateMist(boolean seen)
	{
		if(this.mist.equals("YES"))
		{
			mist = "NO";
			if(seen)
				text = "Mist sent";
			else
				text = "Mist viewed";
		}
	}
	/**
	 * The same message, as when it is received again: the same sender, recipient, sender's id for it
	 * and date.
	 */
	@Override
	public final boolean equals(Object o)
	{
		if(!(o instanceof ChatMessage))
			return false;
		ChatMessage other = (ChatMessage) o;
		// Status, index, text and mist take no part in equality, so a stored copy still matches a
		// resent message.
		return messageId == other.messageId && from.equals(other.from) && to.equals(other.to)
				&& date.equals(other.date);
	}

	/**
	 * Returns messageId alone, which stays consistent with equals because equals also compares
	 * messageId.
	 */
	@Override
	public final int hashCode()
	{
		return messageId;
	}

	public final int getMessageId(){return messageId;}
	public final String getText(){return text;}
	
	public final String getSenderName()
	{
		// Group senders are returned unchanged, and everyone else is mapped through
		// ServerApi.getPhoneKey.
		if(from.startsWith("GROUP"))
			return from;
		return ServerApi.getPhoneKey(from);
	}
	public final Date getDate(){return date;}
	public final String getFrom(){return from;}
	public final String getTo(){return to;}
	
	public final void setStatus(int status){this.status = status;}
	public final int getStatus(){return status;}
	public final String getMist(){return mist;}
}
