/*
 * Writes and reads encrypted copies of the "MessageDB" database in MessageUtils.backupsFolder().
 * backupDatabase streams the database through AES-GCM into a file named after the formatted
 * current date, puts the cipher's IV first and records the time under "backup_last". restoreBackup
 * reads a whole backup file, takes its first 12 bytes as that IV and decrypts the rest over the
 * live database file. Both derive the key the same way from AppUtils.getPasswordHash, so a backup
 * restores only while that hash is unchanged. listBackups supplies the bare file names that
 * restoreBackup expects, and backup wires backupDatabase to a button.
 */
package com.renrario.mitto.android.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackupSettings extends BaseActivity {

    public static boolean backupDatabase(Context context){
        AppUtils.log("*************************************TIME TO BACKUP WOOOOOOO "+ AppUtils.formatDate(new Date()));
        try {
            String filename = MessageUtils.backupsFolder() + "/MessageDB" + AppUtils.formatDate(new Date());
            FileInputStream input = new FileInputStream(context.getDatabasePath("MessageDB"));
            FileOutputStream output = new FileOutputStream(filename);
            // getBytes uses the platform default charset; restoreBackup derives its key with the
            // same steps, and the two must stay identical.
            byte[] keydata = AppUtils.getPasswordHash(context).getBytes();
            // Key is the SHA-256 digest of the whole password hash
            byte[] key2 = MessageDigest.getInstance("SHA-256").digest(keydata);
            SecretKeySpec sc = new SecretKeySpec(key2, "AES");
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // No parameters are passed, so the provider generates the IV itself; getIV is only
            // valid after this init.
            c.init(Cipher.ENCRYPT_MODE, sc);
            // The file starts with the cipher's random IV
            output.write(c.getIV());
            CipherOutputStream cos = new CipherOutputStream(output, c);
            // copyStream catches its own exceptions, so read or write errors during the copy do
            // not reach the catch blocks below.
            copyStream(input, cos);
            input.close();
            // Closing the CipherOutputStream runs doFinal, which writes the last ciphertext bytes
            // and the GCM tag before the file is closed.
            cos.close();
            output.close();
            SharedPreferences prefs = context.getSharedPreferences("pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // The time is stored in milliseconds since the epoch; apply writes it asynchronously.
            editor.putLong("backup_last", new Date().getTime()).apply();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Any caught exception skips the "backup_last" update and reports failure to the caller.
        return false;
    }

    public static void restoreBackup(Context context, String backuppath){
        // backuppath is a bare name inside the backups folder, as returned by listBackups.
        String filename = MessageUtils.backupsFolder() + "/" + backuppath;
        try {
            byte[] keydata = AppUtils.getPasswordHash(context).getBytes();
            // Key is the SHA-256 digest of the whole password hash
            byte[] key2 = MessageDigest.getInstance("SHA-256").digest(keydata);
            FileInputStream input = new FileInputStream(filename);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int bytesRead;
            // The whole file is buffered in memory because GCM checks the tag only in doFinal,
            // over the full ciphertext.
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            input.close();
            byte[] encrypted = output.toByteArray();
            SecretKeySpec sc = new SecretKeySpec(key2, "AES");
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // 128-bit tag, and the IV is bytes 0 to 11 of the file. Example: a 1,000-byte backup
            // gives a 12-byte IV and 988 bytes passed to doFinal, the last 16 of which are the
            // tag, yielding 972 bytes of database.
            c.init(Cipher.DECRYPT_MODE, sc, new GCMParameterSpec(128, encrypted, 0, 12));
            // A wrong key or an altered file makes doFinal throw AEADBadTagException, a subclass
            // of BadPaddingException caught below. Decryption finishes before the database file is
            // opened, so on failure that file is not touched.
            byte[] decryted = c.doFinal(encrypted, 12, encrypted.length - 12);
            // FileOutputStream truncates the existing database file, which is then replaced
            // wholesale by the decrypted bytes.
            FileOutputStream fos = new FileOutputStream(context.getDatabasePath("MessageDB"));
            fos.write(decryted);
            fos.close();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Exceptions are printed and swallowed, and
     * neither stream is closed here; callers close them.
     */
    private static void copyStream(InputStream input, OutputStream output){
        try {
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data, 0, 1024)) != -1) {
                output.write(data, 0, count);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty array, when the folder is missing, unreadable or empty. Otherwise
     * it returns file names only, in whatever order listFiles yields.
     */
    public static String[] listBackups(){
        File folder = new File(MessageUtils.backupsFolder());
        File[] files = folder.listFiles();
        String[] paths = null;
        if(files!=null && files.length>0) {
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                paths[i] = file.getName();
            }
        }
        return paths;
    }

    public void backup(View v){
        // backupDatabase runs synchronously on the UI thread here, and the Snackbar reflects its
        // boolean result.
        Snackbar.make(v, backupDatabase(this) ? "Backup complete" : "Backup failed", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to an existing Settings screen and closes this one.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Intent upIntent = new Intent(this, Settings.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }
}
