package com.renrario.mitto.android.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class EditStatusClickListener implements View.OnClickListener {
	
	final StatusListAdapter adapter;
	final int position;

	EditStatusClickListener(StatusListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);
		alert.setTitle("Edit Status");

		// Set an EditText view to get user input
		final EditText input = new EditText(adapter.activity);
		// ensure that the current status is visible to change
		input.setText((CharSequence) adapter.items.get(position));
		alert.setView(input);

		alert.setPositiveButton("Save status", new SaveStatusClickListener(this, input));

		alert.show();

	}

}
