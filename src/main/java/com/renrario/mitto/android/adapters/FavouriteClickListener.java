/*
 * Handles a tap on a favourite tile by opening a chat with that contact. It asks FavouritesAdapter
 * for the share data and the sharing flag. getShareData returns null, so a tap takes the last
 * branch and starts a plain chat.
 */
package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.renrario.mitto.android.Contact;

final class FavouriteClickListener implements View.OnClickListener {
    final FavouritesAdapter adapter;
    private int position;

    FavouriteClickListener(FavouritesAdapter parent, int position) {
        this.adapter = parent;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // FavouritesAdapter sets this listener only when the list is non-empty, so the position
        // indexes a real contact.
        Contact returnedContact = (Contact) adapter.favourites
                .get(position);

        String phoneNum = returnedContact.getPhone();

        if (FavouritesAdapter.getShareData(adapter) !=
                null
                && FavouritesAdapter.getShareData(
                adapter).length() > 0) {
            // In sharing mode a dialog asks first, and FavouriteShareConfirmListener starts the
            // chat.
            if (FavouritesAdapter.isSharing(
                    adapter)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        adapter.activity);
                builder.setTitle("Share image");
                builder.setMessage("Share with " + returnedContact.getDisplayName() + "?");
                builder.setPositiveButton("Share",
                        new FavouriteShareConfirmListener(this,
                                phoneNum));
                builder.show();
            }  else {
                // Passing false makes startChat send the data as text under string_to_share.
                adapter.startChat(
                        phoneNum,
                        FavouritesAdapter.getShareData(adapter),
                        false);
            }
        } else {
            adapter.startChat(phoneNum, null, true);
        }
    }

}
