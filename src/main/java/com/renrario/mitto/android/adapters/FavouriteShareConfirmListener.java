/*
 * Share button of a favourite's confirmation dialog: starts a chat with the captured number and
 * the adapter's share data, with the image flag set so that non-null data goes under
 * image_to_share.
 */
package com.renrario.mitto.android.adapters;

import android.content.DialogInterface;

final class FavouriteShareConfirmListener implements DialogInterface.OnClickListener {
    private FavouriteClickListener parent;
    private String contactId;

    FavouriteShareConfirmListener(FavouriteClickListener parent, String contactId) {
        this.parent = parent;
        this.contactId = contactId;
    }


    @Override
    public void onClick(DialogInterface p1, int p2) {
        parent.adapter.startChat(contactId, FavouritesAdapter.getShareData(parent.adapter), true);
    }
}
