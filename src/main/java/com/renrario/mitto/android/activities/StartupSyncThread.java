/*
 * Background job started on each resume. Once setup is complete, it re-syncs contacts when 12
 * hours have passed and backs up the database when 24 hours have passed.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.settings.BackupSettings;

import java.util.Date;

final class StartupSyncThread extends Thread {
    private BaseActivity activity;

    StartupSyncThread(BaseActivity baseActivity){
        this.activity=baseActivity;
    }
    public final void run() {
        long contactLastUpdated = BaseActivity.preferences.getLong("last_contacts_update", 0);
        long now = new Date().getTime();
        //sync contacts if it hasn't been done for 12 hours
        if (now - contactLastUpdated > 1000 * 60 * 60 * 12) {
            if (BaseActivity.preferences.getBoolean("setup_complete", false)) {
                ContactHelper.syncContacts(activity);
                // The time is saved only after a sync, so until setup completes each resume checks
                // again.
                BaseActivity.preferences.edit().putLong("last_contacts_update", now).apply();
            }
        }
        long backupDue = BaseActivity.preferences.getLong("backup_last", 0);
        //backup if it hasn't bee done for 24 hours
        if (now - backupDue > 1000 * 60 * 60 * 24) {
            if (BaseActivity.preferences.getBoolean("setup_complete", false)) {
                BackupSettings.backupDatabase(activity);

            }
        }
    }
}
