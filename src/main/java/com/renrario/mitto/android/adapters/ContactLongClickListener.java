/*
 * Opens a menu dialog of actions for the long-pressed contact, built as a ListView of labels whose
 * item clicks go to ContactMenuListener.
 */
package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renrario.mitto.android.Contact;

final class ContactLongClickListener implements View.OnLongClickListener {
    final ContactsAdapter adapter;
    private int position;
    /**
     * Kept so that ContactMenuListener can dismiss the menu; each long press replaces it.
     */
    AlertDialog dialog;

    ContactLongClickListener(ContactsAdapter parent, int position) {
        this.adapter = parent;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View arg0) {
        Contact returnedContact = (Contact) adapter.visibleContacts
                .get(position);

        AlertDialog.Builder menu = new AlertDialog.Builder(
                adapter.activity);
        menu.setTitle(returnedContact.getDisplayName());

        ListView lv = new ListView(adapter.activity);

		// ContactMenuListener acts on positions 0 to 3 in this order, and the last label reads the
		// contact's current favourite state.
		String details[] = {
				"Call",
                "Send message",
				"View in People app",
				returnedContact.isDefaultVisibility() ? "Remove from favourites" : "Add to favourites"
        };

        ArrayAdapter<String> adapterArray = new ArrayAdapter<>(
                adapter.activity,
                android.R.layout.simple_list_item_1, details);

        lv.setAdapter(adapterArray);
        menu.setView(lv);

        lv.setOnItemClickListener(
                new ContactMenuListener(this, returnedContact));

        dialog = menu.create();
        dialog.show();

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
