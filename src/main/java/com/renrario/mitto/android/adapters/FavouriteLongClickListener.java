/*
 * Opens a menu dialog of three actions for the long-pressed favourite and sends item clicks to
 * FavouriteMenuListener.
 */
package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renrario.mitto.android.Contact;

final class FavouriteLongClickListener implements View.OnLongClickListener {
    final FavouritesAdapter adapter;
    private int position;

    FavouriteLongClickListener(FavouritesAdapter parent, int position) {
        this.adapter = parent;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View arg0) {
        Contact returnedContact = (Contact) adapter.favourites
                .get(position);

        AlertDialog.Builder menu = new AlertDialog.Builder(
                adapter.activity);
        menu.setTitle(returnedContact.getDisplayName());

        ListView lv = new ListView(adapter.activity);

        // FavouriteMenuListener acts on positions 0 to 2 in this order, so adding or moving a
        // label means changing that listener too.
        String details[] = {"Call",
				"Send message",
				"View in People app"};

        ArrayAdapter<String> adapterArray = new ArrayAdapter<>(
                adapter.activity,
                android.R.layout.simple_list_item_1, details);

        lv.setAdapter(adapterArray);
        menu.setView(lv);

        lv.setOnItemClickListener(
                new FavouriteMenuListener(this, returnedContact));

        // No dialog reference is kept, so picking an entry leaves the menu open.
        menu.show();

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
