/*
 * Builds the phrasebook popup under the chat's phrasebook button from the "phrasebook" preferences
 * and passes the phrases to PhrasebookMenuListener.
 */
package com.renrario.mitto.android.activities;

import android.content.SharedPreferences;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;

final class PhrasebookButtonListener implements View.OnClickListener {
	final Chat chat;
	PhrasebookButtonListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View arg0) {
		
		SharedPreferences prefs = chat.getSharedPreferences("phrasebook", 0);
		
		//Do menu
		PopupMenu menu = new PopupMenu(chat, chat.phrasebookButton);
		Menu pMenu = menu.getMenu();
		
		// "max" holds the highest saved index, and the default -1 skips the loop. With max = 2,
		// phrase0 to phrase2 give three items, followed by "New phrase".
		int phraseCount = prefs.getInt("max", -1);
		
		ArrayList phrases = new ArrayList();
		
		// phrases keeps the same order as the menu items, so the click listener can find a phrase
		// by its title.
		for(int i = 0; i <= phraseCount; i++) {
			String phrase = prefs.getString("phrase" + i, "");
			pMenu.add(phrase);
			phrases.add(phrase);
		}
		
		//TODO internationalize
		pMenu.add("New phrase");
		
		menu.setOnMenuItemClickListener(new PhrasebookMenuListener(this, prefs, phraseCount, phrases));
		menu.show();
	}
	

}
