/*
 * Creates a group on a background thread. It builds a comma-framed member list that includes the
 * own number and asks the server to create the group. On success it stores a first "Created group"
 * message and the group record locally, closes the form and opens the group chat. On failure
 * doInBackground returns an error string, which onPostExecute shows. The bitmap is encoded once in
 * the constructor, so the background step only sends strings.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;
import com.renrario.mitto.android.contact.ServerApi;

import java.util.Date;

final class CreateGroupTask
        extends AsyncTask {

    private NewGroup group;
    private String[] members;
    private String name;
    private String image;
    private Activity activity;


    public CreateGroupTask(NewGroup group, Activity activity, String[] members, String name, Bitmap image) {
        this.group = group;
        this.members = members;
        this.name = name;
        this.image = MessageUtils.encodeBitmap(image);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        AppUtils.log("Members count " + members.length);
        // Each number is framed by commas: members {"111","222"} give ",111,222,".
        String members = ",";
        for (int i = 0; i < this.members.length; i++) {
            members += this.members[i] + ",";
        }

        String phoneNumber = AppUtils.getOwnNumber(activity);
        // Appending the own number gives ",111,222,<own>,", so the creator is always in the list
        // sent to the server and stored with the group.
        String allMembers = members + phoneNumber + ","; //ALSO ADD SENDER!!!
        String normalizedMembers = Group.normalizeMembers(allMembers);
        String result = ServerApi.newGroup(activity, phoneNumber, AppUtils.getPasswordHash(activity),
                name, image, normalizedMembers, allMembers);
        // the reply carries the new group id as |ID|=<id>|
        int f = result.indexOf("|ID|=") + 5;
        // For a reply "|OK||ID|=42|", f points just past "=", so groupId is "42". If the marker is
        // absent, indexOf gives -1 and f is 4: no group was made.
        if (f == 4) {
            return "An error occured. Please check your internet connection";
        }
        // The id runs from just past the marker up to the next "|".
        String groupId = result.substring(f, result.indexOf("|", f));
        MessageDatabase messageDatabase = new MessageDatabase(activity, groupId, true);
        // Group chats are keyed as "GROUP" plus the id, the same key passed to Chat below.
        messageDatabase.insertMessage(new ChatMessage(1, "Created group", AppUtils.getOwnNumber(activity), "GROUP" + groupId, new Date(), 1, "NO", 1));
        messageDatabase.close();
        GroupsDatabase groupsDatabase = new GroupsDatabase(activity);
        groupsDatabase.insertGroup(new Group(groupId, phoneNumber, normalizedMembers, allMembers, name, image));
        groupsDatabase.close();
        // Finishing the form removes it from the back stack, so going back from the new chat does
        // not return to it.
        group.finish();
        Intent startChatActivity = new Intent(group, Chat.class);
        startChatActivity.putExtra("phonenum_key", "GROUP" + groupId);
        group.startActivity(startChatActivity);
        // null tells onPostExecute that the group was made.
        return null;
    }

    @Override
    protected final void onPostExecute(Object error) {
        // A group that was not made closes the form with the error, so it can be started again.
        if (error != null) {
            Toast.makeText(activity, (String) error, Toast.LENGTH_LONG).show();
            group.finish();
        }
    }
}
