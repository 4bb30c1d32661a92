/*
 * Handles Cancel in the delete-status dialog and leaves every stored status unchanged.
 */
package com.renrario.mitto.android.adapters;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(DeleteStatusClickListener parent) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

	}
}
