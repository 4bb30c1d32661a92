/*
 * Send button of the confirmation dialog for a group: starts the chat with the "GROUP"-prefixed id
 * built on click, using the adapter's share data and sharing flag as they are at click time.
 */
package com.renrario.mitto.android.adapters;

import android.content.DialogInterface;

final class GroupSendConfirmListener implements DialogInterface.OnClickListener {
    private ContactItemClickListener parent;
    private String groupId;

    GroupSendConfirmListener(ContactItemClickListener parent,
                             String groupId) {
        this.parent = parent;
        this.groupId = groupId;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.startChat(groupId, parent.adapter.shareData,
                parent.adapter.sharing);
    }
}
