/*
 * Most operations go through post, which wraps request and turns any IOException into "". request
 * builds the form body from alternating name/value arguments and returns the whole reply as UTF-8
 * text. postAsync runs post on a new thread and drops the reply. A few calls use request directly
 * so that failures can be told apart. downloadMedia is the only GET: it runs on its own thread and
 * writes the fetched file back into the message database.
 */
package com.renrario.mitto.android.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.MessageDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Calls to the chat server: one HTTP POST per operation to the "pref" server_url plus "/" and the
 * operation name, with URL-encoded form values and a text reply. Keys and hashes are made locally.
 */
public final class ServerApi {

    /**
     * No instances; every member is static.
     */
    private ServerApi() {
    }

    /**
     * Lowercase hex of the SHA-512 digest of the UTF-8 bytes, always 128 characters: each byte
     * gives two digits, high nibble first, and the & 15 undoes sign extension, so byte -1 gives
     * (-1 >> 4) & 15 = 15 and 15, that is "ff".
     */
    public static String sha512Hex(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same digest as sha512Hex, so the result is also 128 hex characters.
     */
    public static String hashPassword(String s) {
        return sha512Hex(s);
    }

    /** The last 9 digits of the number; a key gives itself back. */
    public static String getPhoneKey(String number) {
        // Example: "+1 555-123-4567" strips to "15551234567", 11 digits, and keeps "551234567";
        // nine or fewer digits stay whole, a text with no digits gives "", and a null number
        // throws NullPointerException.
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    public static String getNumber(String number) {
        return getPhoneKey(number);
    }

    public static String checkUserExists(Context c, String phone) {
        return post(c, "checkUserExists", "phone", phone);
    }

    public static boolean checkPassword(Context c, String phone, String password) {
        // Both a refusal and a network failure (reply "") give false.
        return post(c, "checkPassword", "phone", phone, "password", password).contains("|true|");
    }

    public static String registerNew(Context c, String username, String phone, String password, String timestamp,
                                     String publicKey, String gcm, String ns) {
        return post(c, "registerNew", "username", username, "phone", phone, "password", password,
                "timestamp", timestamp, "publickey", publicKey, "gcm", gcm, "ns", ns);
    }

    /** Stores the number and password hash first; the server call runs on its own thread. */
    public static void login(Context c, String phone, String password, String publicKey, String gcm, String ns) {
        // The prefs are written before the server answers and regardless of its answer, because
        // postAsync discards the reply.
        c.getSharedPreferences("pref", 0).edit().putString("phonenum", phone).putString("password", password).commit();
        postAsync(c, "login", "phone", phone, "password", password, "publickey", publicKey, "gcm", gcm, "ns", ns);
    }

    public static String changePassword(Context c, String user, String password, String newPassword) {
        return post(c, "changePassword", "user", user, "password", password, "newpassword", newPassword);
    }

    public static String setUsername(Context c, String user, String password, String name) {
        return post(c, "setUsername", "user", user, "password", password, "value", name);
    }

    public static String setStatus(Context c, String user, String password, String status) {
        return post(c, "setStatus", "user", user, "password", password, "value", status);
    }

    /** picture is Base64 PNG, or "NONE" to clear it. */
    public static void setProfilePic(Context c, String user, String password, String picture) {
        post(c, "setProfilePic", "user", user, "password", password, "value", picture);
    }

    public static void updateDevice(Context c, String user, String password, String version) {
        post(c, "updateDevice", "user", user, "password", password, "value", version);
    }

    /** The password is always the caller's own, so the value is stored under the own key. */
    public static void setLastSeen(Context c, String user, String password, String value) {
        // Only the stored own key is sent; when not registered it is null, and request sends it as
        // an empty value.
        post(c, "setLastSeen", "user", AppUtils.getOwnKey(c), "password", password, "value", value);
    }

    /** Waits on the server until the value differs from last (or a timeout); null ends the caller's polling. */
    public static String getLastSeen(Context c, String user, String last) {
        // Returns null without any request.
        if (user == null) {
            return null;
        }
        try {
            // request is used instead of post so that a failure gives null, not "", and the
            // caller's poll stops.
            return request(c, "getLastSeen", "user", user, "last", last);
        } catch (IOException e) {
            return null;
        }
    }

    /** With loop set the server holds the call until something arrives or a timeout. */
    public static String fetchMessages(Context c, String user, String password, boolean loop) throws IOException {
        // Throws on failure instead of returning ""; loop goes out as "true" or "false".
        return request(c, "fetchMessages", "user", user, "password", password, "loop", String.valueOf(loop));
    }

    public static String getUserDetails(Context c, String[] keys) {
        // Keys are comma-joined, e.g. {"551234567", "123456789"} becomes "551234567,123456789" and
        // is encoded as "551234567%2C123456789".
        return post(c, "getUserDetails", "keys", TextUtils.join(",", keys));
    }

    public static String getGroups(Context c, String user, String password) {
        return post(c, "getGroups", "user", user, "password", password);
    }

    public static String getGroupInfo(Context c, String id) {
        // No credentials are sent for this lookup.
        return post(c, "getGroupInfo", "id", id);
    }

    public static String newGroup(Context c, String user, String password, String name, String icon, String members,
                                  String display) {
        return post(c, "newGroup", "user", user, "password", password, "name", name, "icon", icon,
                "members", members, "display", display);
    }

    public static String editGroupDetails(Context c, String id, String user, String password, String name, String icon) {
        return post(c, "editGroupDetails", "id", id, "user", user, "password", password, "name", name, "icon", icon);
    }

    public static void editGroupMembers(Context c, String id, String name, String members, String display) {
        // Uses the own key and password hash from prefs; the reply is discarded.
        post(c, "editGroupMembers", "id", id, "user", AppUtils.getOwnKey(c), "password", AppUtils.getPasswordHash(c), "name", name,
                "members", members, "display", display);
    }

    public static void leaveGroup(Context c, String id, String user, String password, String members, String display) {
        post(c, "leaveGroup", "id", id, "user", user, "password", password, "members", members, "display", display);
    }

    public static void sendReceipt(Context c, String to, int status) {
        // Runs on its own thread; status goes out as decimal text.
        postAsync(c, "sendReceipt", "user", AppUtils.getOwnKey(c), "password", AppUtils.getPasswordHash(c), "to", to, "status", String.valueOf(status));
    }

    public static void sendNudge(Context c, String to) {
        post(c, "sendNudge", "user", AppUtils.getOwnKey(c), "password", AppUtils.getPasswordHash(c), "to", to);
    }

    /** to is a key or GROUP plus the id; the reply is "|success|", "|NOTMEMBER|" or "" on failure. */
    public static String sendMessage(Context c, String user, String to, String password, String data) {
        // The server operation is named "send".
        return post(c, "send", "user", user, "password", password, "to", to, "data", data);
    }

    /** Uploads the file; the server puts its name in place of **FILE** in data and sends data on. */
    public static String sendFile(Context c, String user, String to, String password, String path, String data,
                                  String ext) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole file is read into memory and sent as Base64, about 4/3 of its size; copy
            // closes the FileInputStream.
            copy(new FileInputStream(path), bytes);
            return request(c, "sendFile", "user", user, "password", password, "to", to, "data", data, "ext", ext,
                    "file", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // A missing file (FileNotFoundException) or any network error ends here with the same
            // "" as post's failure value.
            return "";
        }
    }

    /**
     * Fetches the file named after the URL marker and rewrites the stored message to the local path, if its row
     * still holds the marker: a message being received may not be stored yet, nor carry its row's id.
     */
    public static void downloadMedia(final ChatMessage m, final Context c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = m.getText();
                // Each marker is 11 characters long ("|IMAGEURL|=" has 1 + 8 + 1 + 1), so
                // substring(11) below leaves just the file name.
                String kind = text.startsWith("|IMAGEURL|=") ? "IMAGE" : text.startsWith("|VIDEOURL|=") ? "VIDEO"
                        : text.startsWith("|AUDIOURL|=") ? "AUDIO" : null;
                if (kind == null) {
                    // Texts without a URL marker are left untouched.
                    return;
                }
                String dir = kind.equals("IMAGE") ? MessageUtils.imagesFolder() : kind.equals("VIDEO") ? MessageUtils.videosFolder() : MessageUtils.audioFolder();
                String ext = kind.equals("IMAGE") ? ".png" : kind.equals("VIDEO") ? ".mp4" : ".m4a";
                // A fresh UUID name means a download never overwrites an earlier file.
                File file = new File(dir + "/" + MessageUtils.uniqueName() + ext);
                try {
                    // No output is set, so this is a plain GET on base + "/media/" + the encoded
                    // name.
                    HttpURLConnection con = (HttpURLConnection) new URL(base(c) + "/media/"
                            + URLEncoder.encode(text.substring(11), "UTF-8")).openConnection();
                    if (con.getResponseCode() != 200) {
                        throw new IOException("HTTP " + con.getResponseCode());
                    }
                    // copy closes both the HTTP stream and the file.
                    copy(con.getInputStream(), new FileOutputStream(file));
                    // The in-memory message changes first, e.g. to "|IMAGEPATH|=" plus the
                    // absolute path; the old text is kept in text for the database match.
                    m.setText("|" + kind + "PATH|=" + file.getAbsolutePath());
                    // Group chats are addressed "GROUP..." and stored under that id; one-to-one
                    // chats are stored under the sender name.
                    MessageDatabase db = m.getTo().startsWith("GROUP") ? new MessageDatabase(c, m.getTo(), true)
                            : new MessageDatabase(c, m.getSenderName());
                    db.replaceText(m.getIndex(), text, m.getText());
                    db.close();
                } catch (IOException e) {
                    // On failure the message keeps its URL marker, both in memory and in the
                    // database.
                    AppUtils.log("download failed: " + e);
                }
            }
        }).start();
    }

    private static String base(Context c) {
        // Falls back to a local server when "server_url" is unset.
        return c.getSharedPreferences("pref", 0).getString("server_url", "http://localhost:8080");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and never 0 for this non-empty buffer, so
            // > 0 ends the loop at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            in.close();
            out.close();
        }
    }

    /** Posts the name/value pairs to op; throws on a network failure or a reply other than 200. */
    private static String request(Context c, String op, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Pairs are read two at a time, and a trailing name with no value is skipped; ("phone",
        // "551234567", "password", "ab") gives "phone=551234567&password=ab". Only values are
        // URL-encoded, and a null value is sent as "".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(base(c) + "/" + op).openConnection();
        con.setConnectTimeout(15000);
        // Long-polling calls such as fetchMessages and getLastSeen must answer within 90 s, or a
        // SocketTimeoutException (an IOException) ends them.
        con.setReadTimeout(90000);
        // Turning on output makes HttpURLConnection send a POST.
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = con.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        if (con.getResponseCode() != 200) {
            // A non-200 status throws without reading the error body.
            throw new IOException(op + ": HTTP " + con.getResponseCode());
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        copy(con.getInputStream(), reply);
        return new String(reply.toByteArray(), StandardCharsets.UTF_8);
    }

    /** request, but "" on any failure. */
    private static String post(Context c, String op, String... keyValues) {
        try {
            return request(c, op, keyValues);
        } catch (IOException e) {
            // The failure is only logged; callers see "", which checkPassword reads as false and
            // MessageUtils.sendMessage reads as unsent, putting the chat on its backlog.
            AppUtils.log(op + " failed: " + e);
            return "";
        }
    }

    private static void postAsync(final Context c, final String op, final String... keyValues) {
        // Each call starts its own thread, so the order of several async calls is not guaranteed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(c, op, keyValues);
            }
        }).start();
    }
}
