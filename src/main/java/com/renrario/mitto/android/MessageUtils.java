package com.renrario.mitto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.MessageDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own media, file, crypto and send helpers.
 */
public final class MessageUtils {

    /** PNG, Base64 without line breaks. */
    public static String encodeBitmap(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Inverse of encodeBitmap; null when the text is no image. */
    public static Bitmap decodeBitmap(String s) {
        try {
            byte[] data = Base64.decode(s, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Round crop of the centre square. */
    public static Bitmap cropRound(Bitmap b) {
        int size = Math.min(b.getWidth(), b.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(b, (size - b.getWidth()) / 2f, (size - b.getHeight()) / 2f, paint);
        return out;
    }

    /** Own avatar, rounded, or null. */
    public static Bitmap getOwnAvatarRound(Context c) {
        Bitmap own = AppUtils.getOwnAvatar(c);
        return own == null ? null : cropRound(own);
    }

    /** Stores the own avatar, read back by AppUtils.getOwnAvatar. */
    public static void saveOwnAvatar(Bitmap b, Context c) {
        savePng(b, new File(c.getFilesDir(), "profile.png").getPath(), false, c);
    }

    /** Scales down to fit in maxW x maxH, keeping the aspect ratio. */
    public static Bitmap scaleToFit(Bitmap b, float maxW, float maxH) {
        float ratio = Math.min(maxW / b.getWidth(), maxH / b.getHeight());
        if (ratio >= 1f) {
            return b;
        }
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * ratio)),
                Math.max(1, Math.round(b.getHeight() * ratio)), true);
    }

    /** Size limit before sending, as SendImage does it: over 1080 on a side goes into 1920 x 1920. */
    public static Bitmap limitSize(Bitmap b) {
        if (b != null && (b.getWidth() > 1080 || b.getHeight() > 1080)) {
            return scaleToFit(b, 1920f, 1920f);
        }
        return b;
    }

    /** Writes the bitmap as PNG to path (the flag and context are not needed for that). */
    public static void savePng(Bitmap b, String path, boolean flag, Context c) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getFile(Uri uri, Context c) {
        return new File(getPath(uri, c));
    }

    /** File path of a file: or media content Uri. */
    public static String getPath(Uri uri, Context c) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = c.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
        cursor.close();
        return path;
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    /** App folder on external storage. */
    public static String appFolder() {
        return dir(Environment.getExternalStorageDirectory() + "/Mitto");
    }

    /** Received images. */
    public static String imagesFolder() {
        return dir(appFolder() + "/Mitto Images");
    }

    /** Received audio. */
    public static String audioFolder() {
        return dir(appFolder() + "/Mitto Audio");
    }

    /** Received videos. */
    public static String videosFolder() {
        return dir(appFolder() + "/Mitto Videos");
    }

    /** Sent images. */
    public static String sentImagesFolder() {
        return dir(appFolder() + "/Mitto Images/Sent");
    }

    /** Backups; holds only MessageDB<date> files. */
    public static String backupsFolder() {
        return dir(appFolder() + "/Backups");
    }

    /** Unique file name. */
    public static String uniqueName() {
        return UUID.randomUUID().toString();
    }

    /** Encrypt outgoing messages? */
    public static boolean isEncryptionOn(Context c) {
        return c.getSharedPreferences("pref", 0).getBoolean("encrypt_messages", true);
    }

    /** New RSA key pair: first = public key (X.509), second = private key (PKCS#8), both Base64. */
    public static StringPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            return new StringPair(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP),
                    Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void storeKeys(StringPair pair, Context c) {
        c.getSharedPreferences("pref", 0).edit().putString("public_key", pair.getFirst())
                .putString("private_key", pair.getSecond()).commit();
    }

    /**
     * Encrypts for the holder of publicKey: a new AES key (CBC, random IV) encrypts the text and RSA
     * encrypts that key. Result "key:iv:text", each part Base64; null on failure.
     */
    public static String encrypt(String plain, String publicKey) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, key);
            byte[] text = aes.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            return Base64.encodeToString(rsa.doFinal(key.getEncoded()), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(aes.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(text, Base64.NO_WRAP);
        } catch (Exception e) {
            AppUtils.log("encrypt failed: " + e);
            return null;
        }
    }

    /** Inverse of encrypt with the own private key; null on any failure. */
    public static String decrypt(String cipher, Context c) {
        try {
            String[] parts = cipher.split(":");
            String privateKey = c.getSharedPreferences("pref", 0).getString("private_key", "");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            SecretKeySpec key = new SecretKeySpec(rsa.doFinal(Base64.decode(parts[0], Base64.DEFAULT)), "AES");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(parts[1], Base64.DEFAULT)));
            return new String(aes.doFinal(Base64.decode(parts[2], Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppUtils.log("decrypt failed: " + e);
            return null;
        }
    }

    /**
     * Sends one message. data not yet in wire format (a backlog resend passes the raw text) is
     * wrapped first. On success msg is marked sent (3 for a group) and counted in prefs "stats";
     * otherwise, unless the user is no group member, the chat goes on the "backlog" list for a resend.
     */
    public static String sendMessage(Context c, String from, String to, String secret, String data, boolean isGroup,
                           ChatMessage msg, boolean mist) {
        if (!data.startsWith("|||")) {
            data = ChatMessage.toWireFormat(msg, isEncryptionOn(c), c);
        }
        String reply = ServerApi.sendMessage(c, from, to, secret, data);
        if (reply.toLowerCase(Locale.ENGLISH).contains("|success|")) {
            msg.setStatus(isGroup ? 3 : 1);
            MessageDatabase db = new MessageDatabase(c, to, isGroup);
            db.updateMessage(msg);
            db.close();
            SharedPreferences stats = c.getSharedPreferences("stats", 0);
            String counter = mist ? "media_sent" : "messages_sent";
            stats.edit().putInt(counter, stats.getInt(counter, 0) + 1).commit();
        } else if (!reply.contains("|NOTMEMBER|")) {
            SharedPreferences pref = c.getSharedPreferences("pref", 0);
            String backlog = pref.getString("backlog", "");
            if (!("," + backlog + ",").contains("," + to + ",")) {
                pref.edit().putString("backlog", backlog.equals("") ? to : backlog + "," + to).commit();
            }
        }
        return reply;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void logInfo(String s) {
        Log.i("Mitto", String.valueOf(s));
    }

    public static void logWarning(String s) {
        Log.w("Mitto", String.valueOf(s));
    }
}
