/*
 * Off the UI thread, rebuilds the current group's member list from the picked numbers plus the
 * user's own number, saves it to the local groups table, posts a notice message into the chat and
 * then sends the normalized and full lists to the server.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;

final class GroupMembersThread extends Thread {

    private Chat chat;
    private String[] members;

    GroupMembersThread(Chat chat, String[] members) {
        this.chat = chat;
        this.members = members;
    }

    @Override
    public final void run() {
        String mems = "";
        for (int j = 0; j < members.length; j++) {
            if (members[j] != null) {
                AppUtils.log("**ADD TO MEMS " + members[j]);
                mems += members[j] + ",";
            }
        }
        // Null slots are skipped and every entry ends in a comma; e.g. {"111", null, "222"} with
        // own number "999" gives "111,222,999,".
        mems += AppUtils.getOwnNumber(chat) + "," ;

        GroupsDatabase db = new GroupsDatabase(chat);
        Group g = db.getGroup(Chat.groupId);
        g.setMembers(mems);
        db.updateGroup(g);
        db.close();

        chat.sendMessage("*Edited Group Members*", false, null);

        String encodedMembers = Group.normalizeMembers(mems);

        AppUtils.log("MY IS " + chat.myNumber + " strip is " + encodedMembers + " full is " + mems);

        ServerApi.editGroupMembers(chat, Chat.groupId, g.getName(), encodedMembers, mems);
    }
}
