/*
 * Dialog button handler that closes the backup restore prompt by finishing account setup through
 * the BackupRestoreRunnable's host, without restoring any backup.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnClickListener {
    private BackupRestoreRunnable holder;

    BackupCancelListener(BackupRestoreRunnable backupRestoreRunnable) {
        this.holder = backupRestoreRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Setup finishes even when no backup is chosen.
        holder.host.accountSetup.finishSetup();
    }
}
