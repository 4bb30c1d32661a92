/*
 * Holds a contact row's views; ContactsAdapter fills one holder for each row and stores it as the
 * row's tag.
 */
package com.renrario.mitto.android.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	public TextView nameView;
	public TextView statusView;
	public TextView phoneView;
	public ImageView iconView;
    public CheckBox checkBox;
}
