/*
 * Handles a pick in the backup list: the clicked index selects a timestamp, that backup is
 * restored, and account setup is finished through the host.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.settings.BackupSettings;

final class BackupChoiceListener implements DialogInterface.OnClickListener {
    private BackupRestoreRunnable holder;
    /**
     * Timestamps are in the same order as the dialog's items, so which indexes straight into this
     * array.
     */
    private String[] chosenTs;

    BackupChoiceListener(BackupRestoreRunnable runnable, String[] timestamps) {
        this.holder = runnable;
        this.chosenTs = timestamps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.log("Selected " + this.chosenTs[which]);
        BackupSettings.restoreBackup(holder.activity, this.chosenTs[which]);
        // Setup finishes after the restore.
        holder.host.accountSetup.finishSetup();
    }
}
