/*
 * Removes one status from the statuses preferences by moving every later status down one key and
 * lowering the stored max, then shows a toast and reloads through ProfileFragment.
 */
package com.renrario.mitto.android.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.renrario.mitto.android.activities.ProfileFragment;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	private DeleteStatusClickListener parent;
	
	ConfirmDeleteListener(DeleteStatusClickListener p) {
		parent = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		SharedPreferences sp = parent.adapter.activity
				.getSharedPreferences("statuses", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		int max = sp.getInt("max", 0);

		// Example: with max 3 and position 1, status1 takes status2's value, status2 takes
		// status3's value, and max becomes 2.
		for (int i = parent.position; (i + 1) <= max; i += 1) {
			// get the next status value
			String replace = sp.getString("status" + (i + 1), "");
			spe.putString("status" + i, replace);
			spe.commit();
		}

		spe.putInt("max", max - 1);
		spe.commit();

		// display a toast to notify that the deed has been done
		Toast.makeText(parent.adapter.activity, "Status deleted",
				Toast.LENGTH_SHORT).show();

		// reload the danged list
		ProfileFragment.loadStatuses();
	}
}
