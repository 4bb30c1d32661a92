/*
 * Reacts to the chat screen's formatting buttons when a touch is released. Bold and italic open a
 * text-entry dialog whose Append button passes the typed text and the tag pair to
 * FormatClickListener. Font colour and font size open a popup menu whose item clicks go to
 * ChatFontColorListener or FontSizeMenuListener. Each dialog and menu is built on the Chat given
 * to the constructor, and each listener receives this object back.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renrario.mitto.android.R;

import java.util.Locale;

final class FormatTouchListener implements View.OnTouchListener {
	
	private Chat chat;
	/**
	 * A new popup replaces this on each colour or size release, so only the latest one is kept.
	 */
	private PopupMenu popupMenu;
	
	FormatTouchListener(Chat chat) {
		this.chat = chat;
	}

	/**
	 * tag1 opens and tag2 closes the wrapped text, e.g. "<b>" and "</b>". FormatClickListener gets
	 * both with the input field.
	 */
	public final void showFormatDialog(String title, String tag1, String tag2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(chat);
		builder.setTitle(title);
		builder.setMessage("Enter text to show in " + title.toLowerCase(Locale.ENGLISH));
		final EditText input = new EditText(chat);
		input.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
				| InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
				);
		builder.setView(input);
		input.requestFocus();
		builder.setPositiveButton("Append", new FormatClickListener(this, input, tag1, tag2));
		AlertDialog dialog = builder.create();
		// Resize mode lets the keyboard push the dialog up instead of covering the input field.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.show();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Only ACTION_UP acts, so one press-and-release opens one dialog or menu rather than one
		// per touch event; down and move events return false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.button_bold) {
				showFormatDialog("Bold", "<b>", "</b>");
			} else if (v.getId() == R.id.button_italic) {
				showFormatDialog("Italics", "<i>", "</i>");
			} else if (v.getId() == R.id.button_font_colour) {
				popupMenu = new PopupMenu(chat, v);
				popupMenu.inflate(R.menu.chat_menu_font_colour);
				popupMenu.show();
				popupMenu.setOnMenuItemClickListener(new ChatFontColorListener(this));
			} else if (v.getId() == R.id.button_font_size) {
				popupMenu = new PopupMenu(chat, v);
				popupMenu.inflate(R.menu.chat_menu_font_size);
				popupMenu.show();
				popupMenu.setOnMenuItemClickListener(new FontSizeMenuListener(this));
			}
			// Every release is reported as handled, even on a view with none of the four ids.
			handled = true;
		}
		return handled;
	}

	
}
