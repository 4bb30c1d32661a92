package com.renrario.mitto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.renrario.mitto.android.contact.ServerApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own session, date and mute helpers.
 */
public final class AppUtils {

    public static void log(String s) {
        Log.d("Mitto", String.valueOf(s));
    }

    /** Own number as phone key, null when not registered. */
    public static String getOwnKey(Context c) {
        String number = c.getSharedPreferences("pref", 0).getString("phonenum", null);
        return number == null ? null : ServerApi.getPhoneKey(number);
    }

    /** Own number as typed at registration. */
    public static String getOwnNumber(Context c) {
        return c.getSharedPreferences("pref", 0).getString("phonenum", null);
    }

    /** Stored password hash, the secret of every server call. */
    public static String getPasswordHash(Context c) {
        return c.getSharedPreferences("pref", 0).getString("password", "");
    }

    public static String getGcmKey(Context c) {
        return c.getSharedPreferences("pref", 0).getString("gcm_reg_key", "NONE");
    }

    /** Device id; Build.SERIAL where ANDROID_ID cannot be read (e.g. under Robolectric). */
    public static String getDeviceId(Context c) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }

    /** Date as stored and sent; holds no '/' or '|' (it is part of backup file names and wire messages). */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss Z", Locale.ENGLISH).format(date);
    }

    public static Date parseDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss Z", Locale.ENGLISH).parse(s);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    /** "Today at 14:05", "Yesterday at 14:05", "dd/MM/yyyy HH:mm"; short: "14:05" today, else "dd/MM/yyyy". */
    public static String describeDate(Date date, boolean full) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String dayText = day.format(date);
        String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        if (dayText.equals(day.format(new Date()))) {
            return full ? "Today at " + time : time;
        } else if (!full) {
            return dayText;
        } else if (dayText.equals(day.format(yesterday.getTime()))) {
            return "Yesterday at " + time;
        }
        return dayText + " " + time;
    }

    public static String describeDate(ChatMessage m) {
        return describeDate(m.getDate(), true);
    }

    /** Own avatar as stored by MessageUtils.saveOwnAvatar, or null. */
    public static Bitmap getOwnAvatar(Context c) {
        return BitmapFactory.decodeFile(new File(c.getFilesDir(), "profile.png").getPath());
    }

    /** Muted until a "d/M/yyyy HH:mm" time in prefs "mute"; drop removes an entry that has run out. */
    public static boolean isMuted(String key, Context c, boolean drop) {
        SharedPreferences mute = c.getSharedPreferences("mute", 0);
        String until = mute.getString(key, null);
        if (until == null) {
            return false;
        }
        try {
            if (new SimpleDateFormat("d/M/yyyy HH:mm", Locale.ENGLISH).parse(until).after(new Date())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drop) {
            mute.edit().remove(key).commit();
        }
        return false;
    }

    public static boolean isAllMuted(Context c, boolean drop) {
        return isMuted("all", c, drop);
    }
}
