/*
 * Popup-menu listener that maps the big and small font items to <big> or <small> tag pairs. Each
 * pair goes to FormatTouchListener.showFormatDialog with a label.
 */
package com.renrario.mitto.android.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.renrario.mitto.android.R;

final class FontSizeMenuListener implements PopupMenu.OnMenuItemClickListener
{
    private FormatTouchListener formatter;

    FontSizeMenuListener(FormatTouchListener formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_chat_font_big) {
            formatter.showFormatDialog("big size", "<big>", "</big>");
        } else if (item.getItemId() == R.id.menu_chat_font_small) {
            formatter.showFormatDialog("small size", "<small>", "</small>");
        }

        // Any other item id opens no dialog but is still reported as handled.
        return true;
    }
}
