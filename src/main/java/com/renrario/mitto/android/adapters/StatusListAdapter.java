/*
 * Shows a list of status strings, each row with edit and delete icons, and reuses inflated rows
 * through a StatusHolder kept in the view tag. Each bind attaches new listeners that carry the
 * row's position, so the edit, delete and save dialogs and the ProfileFragment calls act on the
 * item at that index.
 */
package com.renrario.mitto.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.R;

import java.util.ArrayList;

public final class StatusListAdapter extends BaseAdapter implements
		View.OnClickListener {
	Activity activity;
	ArrayList items;
	/**
	 * Static and replaced by each constructor, so all instances share the most recent activity's
	 * inflater.
	 */
	private static LayoutInflater inflater = null;
	private String currentItem = null;

	public StatusListAdapter(Activity a, ArrayList items) {
		activity = a;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the status text; the listeners read items directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onClick(View v) {

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.status_list_adapter, null);

			StatusHolder holder = new StatusHolder();

			// Cache items for row for better performance
			holder.editButton = (ImageView) vi
					.findViewById(R.id.status_list_edit);
			holder.deleteButton = (ImageView) vi
					.findViewById(R.id.status_list_del);
			holder.statusText = (TextView) vi
					.findViewById(R.id.status_list_status);

			vi.setTag(holder);
		}

		currentItem = null;

		// Items must be Strings, or this cast throws.
		currentItem = (String) items.get(position);

		StatusHolder holder = (StatusHolder) vi.getTag();

		holder.statusText.setText(currentItem);
		// Set on every bind, so a recycled row acts on the status it now shows.
		holder.editButton.setOnClickListener(new EditStatusClickListener(this, position));
		holder.deleteButton.setOnClickListener(new DeleteStatusClickListener(this, position));

		// A tap anywhere on the row except the two icons posts its status; the icons have their
		// own listeners.
		vi.setOnClickListener(new StatusClickListener(this, position));
		return vi;
	}
}
