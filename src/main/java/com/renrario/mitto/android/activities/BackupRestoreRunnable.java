/*
 * Shows a restore prompt for chat backups during account setup. When BackupSettings.listBackups
 * returns null or an empty array, setup finishes at once instead. Each backup name becomes a dated
 * row. Picking a row goes to BackupChoiceListener along with the full name array, and the button
 * goes to BackupCancelListener; both hold this runnable.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.settings.BackupSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BackupRestoreRunnable implements Runnable {
    final AccountSetupTask host;
    final Activity activity;
    BackupRestoreRunnable(AccountSetupTask setupTask, Activity activity){
        this.host=setupTask;
        this.activity=activity;
    }
    public final void run() {
        String drop[]= BackupSettings.listBackups();
        if(drop !=null) {
            if (drop.length > 0) {
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
                dialog.setTitle("Backups of chat history have been found. Please select one to restore");
                String[] labels = new String[drop.length];
                for (int v = 0; v < drop.length; v++) {
                    // The first nine characters of each backup name are dropped, and the remaining
                    // text is what AppUtils.parseDate reads as the backup's time.
                    String trimmedDate = drop[v].substring(9);
                    Date hold = AppUtils.parseDate(trimmedDate);
                    DateFormat face = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
                    // labels keep the same indices as drop, so the chosen row maps back to its
                    // backup name.
                    labels[v] = face.format(hold);
                }
                ListAdapter listAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels);
                dialog.setAdapter(listAdapter,new BackupChoiceListener(this, drop));
                dialog.setPositiveButton("Do not restore backup", new BackupCancelListener(this));
                // The dialog is not cancelable, so back presses and outside taps cannot dismiss
                // it; the user must pick a backup or press the button.
                dialog.setCancelable(false);
                dialog.show();
            }
            else{
                host.accountSetup.finishSetup();
            }
        }
        else {
            host.accountSetup.finishSetup();
        }
    }
}
