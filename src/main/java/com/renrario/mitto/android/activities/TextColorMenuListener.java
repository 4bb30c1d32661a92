/*
 * Maps the clicked popup-menu colour item to a colour int and makes it the canvas pen colour. Any
 * item id that matches none of the seven font-colour ids falls back to black.
 */
package com.renrario.mitto.android.activities;

import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.renrario.mitto.android.R;

final class TextColorMenuListener implements PopupMenu.OnMenuItemClickListener {

	private Drawing drawing;
	
	TextColorMenuListener(Drawing drawing) {
		this.drawing = drawing;
	}
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int color;
		// The item-to-colour table is the same as in BubbleColorMenuListener, so both menus give
		// the same colour for a given item; a change to one table affects only that listener.
		if (item.getItemId() == R.id.menu_chat_font_red) {
			color = Color.RED;
        } else if (item.getItemId() == R.id.menu_chat_font_orange) {
        	color = Color.parseColor("#F79009");
        } else if (item.getItemId() == R.id.menu_chat_font_yellow) {
        	color = Color.YELLOW;
        } else if (item.getItemId() == R.id.menu_chat_font_green) {
        	color = Color.GREEN;
        } else if (item.getItemId() == R.id.menu_chat_font_blue) {
        	color = Color.BLUE;
        } else if (item.getItemId() == R.id.menu_chat_font_purple) {
        	color = Color.parseColor("#BB09F7");
        } else if (item.getItemId() == R.id.menu_chat_font_pink) {
        	color = Color.parseColor("#FA64E9");
        } else {
        	color = Color.BLACK;
        }
		drawing.canvasView.setPenColor(color);
		// Returning false reports the click as not consumed by this listener.
		return false;
	}
}
