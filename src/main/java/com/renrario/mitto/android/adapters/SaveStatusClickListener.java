/*
 * Saves the edited text of one status back under its key in the statuses preferences, then shows a
 * toast and reloads the list through ProfileFragment.
 */
package com.renrario.mitto.android.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.activities.ProfileFragment;

final class SaveStatusClickListener implements DialogInterface.OnClickListener {
	
	private EditText input;
	private EditStatusClickListener editListener;
	
	SaveStatusClickListener(EditStatusClickListener editClickListener, EditText e) {
		editListener = editClickListener;
		input = e;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		String value = input.getText().toString();

		SharedPreferences sp = editListener.adapter.activity
				.getSharedPreferences("statuses", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		// Overwrites the key status plus position, for example status2. An empty field saves an
		// empty string, and the max count is left unchanged.
		spe.putString("status" + editListener.position, value);
		spe.commit();

		Toast.makeText(editListener.adapter.activity, "Status saved",
				Toast.LENGTH_SHORT).show();

		ProfileFragment.loadStatuses();
	}

}
