/*
 * Receives chat messages, stores them and notifies the user. processBacklog resends the pending
 * messages of the chats listed in the "backlog" preference, then fetches new messages and hands
 * them to processMessages. processMessages drops blocked senders, receipts and nudges, stores each
 * message in its chat's MessageDatabase and calls showMessageNotification. That method passes the
 * message to the open Chat screen through its static handler, or else builds a system
 * notification. onStartCommand runs the receiving loop on a new ReceiverRunnable thread.
 */
package com.renrario.mitto.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.renrario.mitto.android.activities.Chat;
import com.renrario.mitto.android.activities.ChatsFragment;
import com.renrario.mitto.android.activities.Mute;
import com.renrario.mitto.android.activities.QuickReply;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import java.io.IOException;
import java.util.ArrayList;

public class RecieverService extends Service {
    /**
     * Set to true only while a system-message notification is built, so that notification gets no
     * action buttons and no high priority; it is cleared again after the notification is posted.
     */
    private static boolean suppressNotifications = false;

    /**
     * Posts a nudge alert unless the user has turned nudges off ("allow_nudge", on by default) or
     * has muted this contact or everyone.
     */
    public static void showNudgeNotification(Context context, String sender) {
        SharedPreferences preferences = context.getSharedPreferences("pref", 0);
        if (preferences.getBoolean("allow_nudge", true)) {
            // The phone key must parse as an int, because it is used both as the request code and
            // as the notification id; a later nudge from the same contact therefore replaces the
            // earlier one.
            String phoneKey = ServerApi.getPhoneKey(sender);
            if (!AppUtils.isMuted(phoneKey, context, true) && !AppUtils.isAllMuted(context, true)) {
                Contact contact = ContactHelper.loadContact(phoneKey, context);
                String name;
                if (contact != null) {
                    name = contact.getDisplayName();
                } else {
                    // Falls back to the raw sender string when no stored contact matches.
                    name = sender;
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("Mitto");
                builder.setContentText(name + " is nudging you");
                builder.setSmallIcon(R.drawable.notification_icon);
                Intent chatIntent = new Intent(context, Chat.class);
                chatIntent.putExtra("phonenum_key", phoneKey);
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Using the phone key as the request code gives each contact its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes that intent's extras.
                builder.setContentIntent(PendingIntent.getActivity(context, Integer.parseInt(phoneKey), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
                notificationManager.notify(Integer.parseInt(phoneKey), notification);
            }
        }
    }

    /**
     * Either delivers a message straight to the chat that is open or builds a notification with
     * sound, LED, large icon, actions and an unread counter. A group message has "GROUP" plus the
     * group id in its to field; a direct message is keyed by the sender name.
     */
    private static void showMessageNotification(ChatMessage message, boolean isGroup, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref", 0);
        SharedPreferences notifPreferences = context.getSharedPreferences("notif_pref", 0);
        // The widget update broadcast goes out first, so widgets refresh even when the message
        // goes to the open chat or is muted.
        Intent widgetIntent = new Intent();
        widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(widgetIntent);
        boolean delivered = false;
        Handler chatHandler = Chat.handler;
        AppUtils.log("NOTIFY CHAT GROUP: " + isGroup);
        // substring(5) strips the five-letter "GROUP" prefix; for example, "GROUP42" gives the
        // group id "42", which is compared with the id of the open chat.
        if (isGroup) {
            String groupId = Chat.groupId;
            AppUtils.log("CHAT GI IS " + Chat.groupId + "" + message.getTo().substring(5));
            if (chatHandler != null) {
                if (groupId != null) {
                    if (groupId.equals(message.getTo().substring(5))) {
                        Message handlerMessage = new Message();
                        handlerMessage.obj = message;
                        // dispatchMessage runs the chat handler at once on this thread instead of
                        // queueing the message.
                        chatHandler.dispatchMessage(handlerMessage);
                        delivered = true;
                    }
                }
            }
        } else {
            String phoneNumber = Chat.phoneNumber;
            if (chatHandler != null) {
                if (phoneNumber != null) {
                    if (phoneNumber.equals(message.getSenderName())) {
                        Message handlerMessage = new Message();
                        handlerMessage.obj = message;
                        chatHandler.dispatchMessage(handlerMessage);
                        delivered = true;
                    }
                }
            }
        }

        if (!delivered) {
            String target;
            // Mute state is looked up under the full group address for group messages and under
            // the sender for direct ones.
            if (isGroup) {
                target = message.getTo();
            } else {
                target = message.getSenderName();
            }

            if (!AppUtils.isMuted(target, context, true) && !AppUtils.isAllMuted(context, true)) {
                Contact contact = ContactHelper.loadContact(message.getSenderName(), context);
                String groupSuffix = "";
                if (isGroup) {
                    groupSuffix = "@" + (new GroupsDatabase(context)).getGroup(message.getTo().substring(5)).getName();
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Messages from sender "000000000" are system messages. An update marker is saved
                // as "update_available". If setup is not complete, the method returns before
                // committing and no notification is shown.
                if (message.getSenderName().equals("000000000")) {
                    builder.setContentTitle("System Message");
                    boolean setupComplete = preferences.getBoolean("setup_complete", false);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (message.getText().contains("|update_optional|")) {
                        editor.putString("update_available", "|update_optional|");
                        builder.setContentText("A new version of Mitto is available");
                        if (!setupComplete) {
                            return;
                        }
                    } else if (message.getText().contains("|update_required|")) {
                        editor.putString("update_available", "|update_required|");
                        builder.setContentText(Html.fromHtml("A new <b>required</b> version of Mitto is available"));
                        if (!setupComplete) {
                            return;
                        }
                    }

                    // Reached for system messages with neither marker too; those get the "System
                    // Message" title with no text.
                    editor.commit();
                    suppressNotifications = true;
                } else {
                    String senderName;
                    if (contact != null) {
                        senderName = contact.getDisplayName();
                    } else {
                        // An unknown sender is shown by its from value, which is also saved in
                        // "pref" under the sender key.
                        senderName = message.getFrom();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(message.getSenderName(), message.getFrom());
                        editor.commit();
                    }

                    builder.setContentTitle("Mitto from " + senderName + groupSuffix);
                    // Per-sender counter in "notif_pref" that grows with each notification. For
                    // example, with a stored count of 2 an image shows "Image and 2 other
                    // messages", and 3 is stored.
                    int unreadCount = notifPreferences.getInt(message.getSenderName(), 0);
                    String content = "";
                    // Media messages carry a marker prefix and are shown by a label; only plain
                    // text is shown as it is, and it goes through Html.fromHtml, so any markup in
                    // it is rendered.
                    if (message.getText().startsWith("|IMAGEPATH|=")) {
                        content = "Image";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                            pictureStyle.setBigContentTitle("Mitto from " + senderName);
                            // 12 is the length of "|IMAGEPATH|=", so the rest of the text is the
                            // file path that is decoded for the big picture.
                            pictureStyle.bigPicture(BitmapFactory.decodeFile(message.getText().substring(12)));
                            pictureStyle.setBuilder(builder);
                        }
                    } else if (message.getText().startsWith("|AUDIOPATH|=")) {
                        content = "Audio Message";
                    } else if (message.getText().startsWith("|AUDIOURL|=")) {
                        content = "Audio Message";
                    } else if (message.getText().startsWith("|VIDEOPATH|=")) {
                        content = "Video";
                    } else if (message.getText().startsWith("|LOCATION|=")) {
                        content = "Shared location";
                    } else if (message.getText().startsWith("|IMAGE|=")) {
                        content = "Mitto Mist";
                    } else if (message.getText().startsWith("|IMAGEURL|=")) {
                        content = "Image";
                    } else if (message.getText().startsWith("|VIDEOURL|=")) {
                        content = "Video";
                    } else {
                        content = content + message.getText();
                    }

                    if (unreadCount == 0) {
                        builder.setContentText(Html.fromHtml(content));
                    } else {
                        builder.setContentText(Html.fromHtml(content + " and " + unreadCount + " other messages"));
                    }

                    SharedPreferences.Editor notifEditor = notifPreferences.edit();
                    notifEditor.putInt(message.getSenderName(), unreadCount + 1);
                    notifEditor.commit();
                }

                builder.setSmallIcon(R.drawable.notification_icon);
                Bitmap icon;
                if (!isGroup) {
                    if (contact != null) {
                        icon = contact.getPicture();
                        if (icon != null) {
                            builder.setLargeIcon(MessageUtils.cropRound(icon));
                        }
                    }
                } else {
                    GroupsDatabase groupsDatabase = new GroupsDatabase(context);
                    // Group messages use the group's icon; direct ones use the contact's picture,
                    // and both are cropped round.
                    icon = groupsDatabase.getGroup(message.getTo().substring(5)).getIconBitmap();
                    if (icon != null) {
                        builder.setLargeIcon(MessageUtils.cropRound(icon));
                    }

                    groupsDatabase.close();
                }

                String ringtone = preferences.getString("ringtone", "none");
                // Unless the user has stored "ringtone", the system's default notification sound
                // is used.
                if (ringtone.equals("none")) {
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                } else {
                    builder.setSound(Uri.parse(ringtone));
                }

                Intent chatIntent = new Intent(context, Chat.class);
                if (isGroup) {
                    chatIntent.putExtra("phonenum_key", message.getTo());
                } else {
                    chatIntent.putExtra("phonenum_key", message.getSenderName());
                }

                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent quickReplyIntent = new Intent(context, QuickReply.class);
                if (isGroup) {
                    quickReplyIntent.putExtra("phonenum_key", message.getTo());
                } else {
                    quickReplyIntent.putExtra("phonenum_key", message.getSenderName());
                }

                quickReplyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent muteIntent = new Intent(context, Mute.class);
                // The mute target is always the sender, but the Mute action is only added for
                // direct chats.
                muteIntent.putExtra("phonenum_key", message.getSenderName());
                muteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // One notification id per chat, so a newer message replaces the older
                // notification. The chat id must parse as an int. The three PendingIntents share
                // this request code but target different activities, so they stay distinct.
                int notificationId = Integer.parseInt(isGroup ? message.getTo().substring(5) : message.getSenderName());
                builder.setContentIntent(PendingIntent.getActivity(context, notificationId, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                // Quick Reply and Mute buttons appear only for direct chats on Jelly Bean or
                // later, and not for system messages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !suppressNotifications) {
                    if (!isGroup) {
                        builder.addAction(R.drawable.ic_reply_white_48dp, "Quick Reply", PendingIntent.getActivity(context, notificationId, quickReplyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        builder.addAction(R.drawable.ic_volume_off_white_48dp, "Mute", PendingIntent.getActivity(context, notificationId, muteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                }

                int ledInterval = preferences.getInt("led_interval", 500);
                // LED colour and interval come from preferences; the defaults are -1 and 500 ms
                // on, 500 ms off.
                builder.setLights(preferences.getInt("led_colour", -1), ledInterval, ledInterval);
                boolean showContent = preferences.getBoolean("show_notif_content", true);
                boolean showTitle = preferences.getBoolean("show_notif_title", true);
                // The privacy settings are applied last so that they override the title and text
                // built above.
                if (!showContent) {
                    builder.setContentText("New Mitto Message");
                }

                if (!showTitle) {
                    builder.setContentTitle("Mitto");
                }

                Notification notification = builder.build();
                // Vibration comes from the notification defaults here, unlike the direct vibrate
                // call used for nudges.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notification);

                Handler chatsHandler = ChatsFragment.handler;
                if (chatsHandler != null) {
                    // Tells the chat list to refresh, but only after a notification is posted, not
                    // when the message went to the open chat.
                    chatsHandler.sendEmptyMessage(0);
                }

                suppressNotifications = false;
            }
        }
    }

    /**
     * Does nothing unless both the own key and the password hash are non-empty and the response
     * has content.
     */
    public static void processMessages(String response, Context context) {
        SharedPreferences blockedPreferences = context.getSharedPreferences("blocked", 0);
        String user = AppUtils.getOwnKey(context);
        String password = AppUtils.getPasswordHash(context);
        if (user.length() > 0 && password.length() > 0) {
            if (response.length() > 0) {
                ArrayList messages = ChatMessage.parseMessages(response, context);

                for (int i = 0; i < messages.size(); ++i) {
                    ChatMessage message = (ChatMessage) messages.get(i);
                    String text = message.getText();
                    Log.d("", text);
                    // Blocking is checked first, by sender. Receipts and nudges are skipped
                    // without being stored or notified.
                    boolean blocked = blockedPreferences.getBoolean(message.getSenderName(), false);
                    if (blocked) {
                        AppUtils.log("Blocked message: " + text);
                        continue;
                    } else if (text.startsWith("|RECEIPT|=")) {
                        continue;
                    } else if (text.startsWith("|NUDGE|=")) {
                        AppUtils.log("***********RS GOT NGDE MSG: " + text);
                        continue;
                    }

                    boolean isGroup = false;
                    String chatId;
                    MessageDatabase messageDb;
                    // Group chats are keyed by the text after "GROUP". The group is refreshed
                    // before its message is stored, so the notification can read its name and
                    // icon.
                    if (message.getTo().startsWith("GROUP")) {
                        int groupIndex = message.getTo().indexOf("GROUP");
                        isGroup = true;
                        chatId = message.getTo().substring(groupIndex + 5);
                        Group.refreshGroup(context, chatId, false, false);
                        messageDb = new MessageDatabase(context, chatId, true);
                        messageDb.insertMessage(message);
                        // The database row id becomes the message index and is written back with
                        // updateMessage. For direct chats the notification is shown before that
                        // write-back, for groups after it.
                        message.setIndex(messageDb.getLastId());
                        messageDb.updateMessage(message);
                        messageDb.close();
                        showMessageNotification(message, isGroup, context);
                    } else {
                        chatId = message.getSenderName();
                        messageDb = new MessageDatabase(context, chatId);
                        messageDb.insertMessage(message);
                        message.setIndex(messageDb.getLastId());
                        showMessageNotification(message, isGroup, context);
                        messageDb.updateMessage(message);
                        messageDb.close();
                    }
                }

            }
        }
    }

    /**
     * Each round sends the pending messages of every chat in the comma-separated "backlog"
     * preference, then fetches and processes new messages. The loop flag also goes to
     * fetchMessages; without it, one round runs, and a failed one ends after the 45-second wait.
     */
    public static void processBacklog(boolean loop, Context context) {
        // With loop set, the rounds follow one another here; an interrupted wait after a network
        // failure ends them.
        do {
            try {
                SharedPreferences preferences = context.getSharedPreferences("pref", 0);
                String backlog = preferences.getString("backlog", "");
                AppUtils.log("BACKLOG IS SENDING>>>>");
                if (!backlog.equals("")) {
                    String[] backlogs = backlog.split(",");
                    for (int i = 0; i < backlogs.length; i++) {

                        String to = backlogs[i];

                        // A chat id beginning with "GROUP" opens the group database. The database
                        // is closed before sending, so only the loaded list is used while the
                        // messages are sent.
                        MessageDatabase messageDb = new MessageDatabase(context, to, to.startsWith("GROUP"));
                        ArrayList<ChatMessage> pendingMessages = messageDb.getPendingMessages();
                        messageDb.close();
                        for (int x = 0; x < pendingMessages.size(); x++) {
                            ChatMessage pendingMessage = pendingMessages.get(x);
                            String text = pendingMessage.getText();
                            // The group flag comes from the message's own address, and the image
                            // flag from a "|IMAGE|=" marker anywhere in the text.
                            boolean isGroup = pendingMessage.getTo().contains("GROUP");
                            boolean isImage = pendingMessage.getText().contains("|IMAGE|=");
                            AppUtils.log("BACKLOG IS SENDING ACTUALLY>>>");
                            MessageUtils.sendMessage(context, AppUtils.getOwnKey(context), to,
                                    AppUtils.getPasswordHash(context), text, isGroup, pendingMessage, isImage);
                        }
                    }
                }
                String response = ServerApi.fetchMessages(context, AppUtils.getOwnKey(context),
                        AppUtils.getPasswordHash(context), loop);
                Log.d("", response);
                processMessages(response, context);
            } catch (IOException e) {
                // Wait before retrying after a network failure
                try {
                    Thread.sleep(45000L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    return;
                }
            }
        } while (loop);
    }

    public void backup() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.log("Starting reciever service");
        String ringtone = this.getSharedPreferences("pref", 0).getString("ringtone", null);
        if (ringtone == null) {
            Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        } else {
            Uri.parse(ringtone);
        }

        // Every start request starts another ReceiverRunnable thread. START_STICKY asks the system
        // to recreate the service if it is killed.
        new Thread(new ReceiverRunnable(this)).start();
        return START_STICKY;
    }
}
