/*
 * Popup-menu listener that turns a chosen colour item into an HTML font tag pair. It hands the
 * pair, with the label "Colour", to FormatTouchListener.showFormatDialog.
 */
package com.renrario.mitto.android.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.renrario.mitto.android.R;

final class ChatFontColorListener implements PopupMenu.OnMenuItemClickListener
{
    private FormatTouchListener formatter;

    ChatFontColorListener(FormatTouchListener formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // This default is used when the clicked id matches none of the seven colour ids below. For
        // example, the red item yields the prefix <font color=#FF0000> and the suffix </font>.
        String colour = "#000000";

        if (item.getItemId() == R.id.menu_chat_font_red) {
            colour = "#FF0000";
        } else if (item.getItemId() == R.id.menu_chat_font_orange) {
            colour = "#F79009";
        } else if (item.getItemId() == R.id.menu_chat_font_yellow) {
            colour = "#EFFF00";
        } else if (item.getItemId() == R.id.menu_chat_font_green) {
            colour = "#00FF00";
        } else if (item.getItemId() == R.id.menu_chat_font_blue) {
            colour = "#0000FF";
        } else if (item.getItemId() == R.id.menu_chat_font_purple) {
            colour = "#BB09F7";
        } else if (item.getItemId() == R.id.menu_chat_font_pink) {
            colour = "#FA64E9";
        }

        formatter.showFormatDialog("Colour", "<font color=" + colour + ">", "</font>");
        // Returning true marks the click as consumed.
        return true;
    }
}
