package com.renrario.mitto.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.server.MittoServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the chat server replacement on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MittoTestBase {
    private static String serverUrl;
    private static int nextNumber = 1000;
    protected Application app;

    @Before
    public void pointAtServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = "http://127.0.0.1:" + MittoServer.start(0).getAddress().getPort();
        }
        app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("server_url", serverUrl).commit();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("pref", 0);
    }

    /** A phone number no other test has used: the server keeps its accounts for the whole run. */
    protected static synchronized String newNumber() {
        return "+44 7700 9" + (nextNumber++) + "0";
    }

    /** Registers another account on the server as the app does; returns its password hash. */
    protected String registerPeer(String number, String name) {
        StringPair keys = android.support.v4.e.a.j();
        String hash = ServerApi.sha512Hex("secret-" + number);
        String reply = ServerApi.registerNew(app, name, number, hash, android.support.v4.app.d.a(new Date()),
                keys.getFirst(), "NONE", "ns");
        assertTrue(reply, reply.contains("|SUCCESS|"));
        return hash;
    }

    /** Registers this device's own account and leaves the prefs as a finished sign-up does. */
    protected String signIn(String number, String name) {
        StringPair keys = android.support.v4.e.a.j();
        android.support.v4.e.a.a(keys, app);
        String hash = ServerApi.sha512Hex("secret-" + number);
        String reply = ServerApi.registerNew(app, name, number, hash, android.support.v4.app.d.a(new Date()),
                keys.getFirst(), "NONE", "ns");
        assertTrue(reply, reply.contains("|SUCCESS|"));
        long now = System.currentTimeMillis();
        prefs().edit().putString("phonenum", number).putString("password", hash).putString("username", name)
                .putBoolean("setup_complete", true).putBoolean("use_gcm", true)
                .putLong("last_contacts_update", now).putLong("backup_last", now).commit();
        return hash;
    }

    /** Runs the main looper while background threads work, until the condition holds or the time is up. */
    protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One field (STATUS, USERNAME, PROFILE_PIC, ...) of the server's record of an account. */
    protected String userField(String key, String field) {
        String s = ServerApi.getUserDetails(app, new String[]{key});
        return s.substring(s.indexOf("|" + field + "|=") + field.length() + 3).split("\\|")[0];
    }

    /** Writes a w x w/2 PNG to path. */
    protected static void png(String path, int w) throws Exception {
        java.io.FileOutputStream out = new java.io.FileOutputStream(path);
        android.graphics.Bitmap.createBitmap(w, w / 2, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
