/*
 * Asks for confirmation before deleting one status and shows its text in the dialog. Delete runs
 * ConfirmDeleteListener; Cancel runs CancelDeleteListener.
 */
package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;

final class DeleteStatusClickListener implements View.OnClickListener {
	
	/**
	 * ConfirmDeleteListener reads this to reach the activity and to know which status key to
	 * remove.
	 */
	final StatusListAdapter adapter;
	final int position;

	DeleteStatusClickListener(StatusListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);

		alert.setTitle("Delete status");
		alert.setMessage("Are you sure you want to delete the status: "
				+ (String) adapter.items.get(position));

		alert.setPositiveButton("Delete", new ConfirmDeleteListener(this));

		alert.setNegativeButton("Cancel", new CancelDeleteListener(this));

		alert.show();

	}

}
