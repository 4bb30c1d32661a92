/*
 * Handles a pick from the phrasebook popup. "New phrase" opens a dialog whose Save button goes to
 * SavePhraseListener, and any other title is appended to the chat's message input.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;
import android.widget.EditText;

import java.util.ArrayList;

final class PhrasebookMenuListener implements OnMenuItemClickListener {
	final SharedPreferences prefs;
	final int phraseCount;
	private PhrasebookButtonListener owner;
	private ArrayList phrases;
	
	PhrasebookMenuListener(PhrasebookButtonListener owner,
			SharedPreferences prefs, int phraseCount, ArrayList phrases) {
		this.owner = owner;
		this.prefs = prefs;
		this.phraseCount = phraseCount;
		this.phrases = phrases;
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		String action = arg0.getTitle().toString();
		// Matching is by title, so a saved phrase whose text is exactly "New phrase" also opens
		// the dialog.
		if(action.equals("New phrase")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.chat);
			
			builder.setTitle("New Phrase");
			builder.setMessage("Type a phrase to add it to your phrasebook"); 
			
			EditText input = new EditText(owner.chat);
			builder.setView(input);
			
		    builder.setPositiveButton("Save", new SavePhraseListener(this, input));
			builder.show();
		} else {
			// indexOf returns the first equal entry, so duplicate phrases resolve to the same
			// text.
			int id = phrases.indexOf(action);
			Chat.messageInput.append((CharSequence) phrases.get(id));
		}
		// Returning false lets the popup's default handling continue.
		return false;
	}

}
