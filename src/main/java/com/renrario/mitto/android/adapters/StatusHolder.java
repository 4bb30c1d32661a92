/*
 * Caches one status row's text view and its edit and delete icons.
 */
package com.renrario.mitto.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class StatusHolder {
	public TextView statusText;
	public ImageView editButton;
	public ImageView deleteButton;
}
