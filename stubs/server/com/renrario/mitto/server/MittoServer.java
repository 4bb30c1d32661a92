/*
 * Replacement of the Mitto app's chat server, for development and tests (JDK only).
 * Run: java stubs/server/com/renrario/mitto/server/MittoServer.java [port]   (default 8080)
 * Tests: MittoServer.start(0) binds a free loopback port.
 *
 * One POST per operation to /<op> with URL-encoded form values; the reply is text (see the app's
 * contact/ServerApi). Media: GET /media/<name>. Authenticated operations answer HTTP 403 when the
 * user or password hash does not match. State is kept in memory. Long polls (fetchMessages with
 * loop=true, getLastSeen) wait at most -Dmitto.poll.seconds (default 20) seconds.
 */
package com.renrario.mitto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves the app's chat operations over HTTP from one in-memory state object. handle sends /media/
 * paths to the stored bytes and every other path through form and op, turning Forbidden into 403
 * and runtime or interrupt failures into 400 with the exception text. op is synchronized on the
 * instance, so operations run one at a time, and the long polls release that lock with wait until
 * enqueue or setLastSeen calls notifyAll. Users and inboxes are looked up by the nine-digit key,
 * so differently written numbers reach one record, and messages are strings appended to a per-user
 * inbox and drained as one concatenated reply.
 */
public final class MittoServer {

    /**
     * A record can exist without a password: enqueue and getLastSeen create bare records for
     * unknown keys, and only registerNew sets one, which is how checkUserExists and getUserDetails
     * tell registered users from placeholders.
     */
    static final class User {
        String phone, password, username, status = "Hello World", picture = "0", publicKey, gcm, ns,
                registered, version, presence = "";
        final List<String> inbox = new ArrayList<>();
    }

    /**
     * members is a comma-separated key list searched for ",key,", so it needs a comma at both
     * ends; display is only echoed back in group records.
     */
    static final class Group {
        String name, admin, icon, members, display;
    }

    /**
     * With the default of 20 seconds this is 20000 ms; the property is read once when the class
     * loads.
     */
    private static final long POLL_MILLIS = Long.getLong("mitto.poll.seconds", 20) * 1000;

    private final Map<String, User> users = new HashMap<>();
    private final Map<Integer, Group> groups = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    /**
     * Both counters change only inside synchronized op, so ids are unique within one state object
     * and start again from 1 in a new one.
     */
    private int nextGroupId = 1, nextMediaId = 1;

    /** Thrown for a bad user/password; answered with 403. */
    static final class Forbidden extends Exception {
    }

    /**
     * Binds loopback only; each call builds fresh state, so servers started side by side in tests
     * share nothing.
     */
    public static HttpServer start(int port) throws IOException {
        MittoServer state = new MittoServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", state::handle);
        // A cached pool lets each blocked long poll hold its own thread without starving other
        // requests.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mitto-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Mitto server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The last 9 digits of a number, as the app's ServerApi.getPhoneKey. */
    static String key(String number) {
        // Example: "+1 (555) 012-3456" gives digits "15550123456", of which the last nine are
        // "550123456"; null gives "".
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                // Locks the same monitor as op, because sendFile writes this map inside op.
                synchronized (this) {
                    body = media.get(path.substring(7));
                }
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else {
                Map<String, String> p = form(ex.getRequestBody());
                // The operation is the path without its slash, so "/send" runs "send"; an unknown
                // name throws IllegalArgumentException and is answered 400.
                body = op(path.substring(1), p).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Forbidden e) {
            code = 403;
            body = "|FORBIDDEN|".getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | InterruptedException e) {
            code = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        // A length of -1 tells HttpServer there is no body, so an empty reply such as an empty
        // fetchMessages is sent with none.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        Map<String, String> p = new HashMap<>();
        // Only values are URL-decoded, not names; pairs without "=" or with an empty name are
        // dropped, and a repeated name keeps its last value.
        for (String pair : buf.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private User auth(Map<String, String> p) throws Forbidden {
        User u = users.get(key(p.get("user")));
        // An unknown key and a wrong password both give Forbidden; for a placeholder record with
        // no password the equals call throws NullPointerException, which handle answers with 400.
        if (u == null || !u.password.equals(p.get("password"))) {
            throw new Forbidden();
        }
        return u;
    }

    /** The group named by id, "42" or "GROUP42". */
    private Group group(String id) {
        // "GROUP42" becomes "42" and then 42; a non-numeric id throws NumberFormatException,
        // answered 400.
        return groups.get(Integer.valueOf(id.replace("GROUP", "")));
    }

    /** The group named by id if the user is a member, else null. */
    private Group memberOf(String id, String user) {
        Group g = group(id);
        // Wrapping the key in commas stops "12" matching inside "512" in a list such as
        // ",512,777,".
        return g != null && g.members.contains("," + key(user) + ",") ? g : null;
    }

    private void enqueue(String to, String segment) {
        users.computeIfAbsent(key(to), k -> new User()).inbox.add(segment);
        // Callers must hold the monitor, which op provides; every waiting poll wakes and rechecks
        // its own condition.
        notifyAll();
    }

    /** Sends data to a key, or to every other member of GROUP<id>. */
    private String route(String user, String to, String data) {
        if (to.startsWith("GROUP")) {
            Group g = memberOf(to, user);
            if (g == null) {
                return "|NOTMEMBER|";
            }
            // The set drops duplicate keys so a member listed twice gets one copy; the empty
            // strings from the outer commas and the sender's own key are skipped below.
            Set<String> members = new LinkedHashSet<>(List.of(g.members.split(",")));
            for (String m : members) {
                if (!m.isEmpty() && !m.equals(key(user))) {
                    enqueue(m, data);
                }
            }
        } else {
            // A direct send is queued for any key, creating a placeholder record if none exists.
            enqueue(to, data);
        }
        // Lowercase, unlike the other replies' |SUCCESS|; sendFile compares against this exact
        // string.
        return "|success|";
    }

    private static String groupRecord(Group g) {
        // Fields are concatenated without escaping, and a field never set appears as "null".
        return "|NAME|=" + g.name + "|ADMIN|=" + g.admin + "|ICON|=" + g.icon + "|MEMBERS|=" + g.display;
    }

    private synchronized String op(String op, Map<String, String> p) throws Forbidden, InterruptedException {
        User u;
        Group g;
        switch (op) {
            case "checkUserExists":
                // A key held only by a placeholder record counts as absent.
                return users.containsKey(key(p.get("phone"))) && users.get(key(p.get("phone"))).password != null
                        ? "|true|" : "|false|";
            case "checkPassword":
                u = users.get(key(p.get("phone")));
                return u != null && p.get("password").equals(u.password) ? "|true|" : "|false|";
            case "registerNew":
                // computeIfAbsent reuses a placeholder, so messages queued before registration
                // stay in its inbox.
                u = users.computeIfAbsent(key(p.get("phone")), k -> new User());
                if (u.password != null) {
                    return "|EXISTS|";
                }
                u.phone = p.get("phone");
                u.password = p.get("password");
                u.username = p.get("username");
                u.registered = p.get("timestamp");
                u.publicKey = p.get("publickey");
                u.gcm = p.get("gcm");
                u.ns = p.get("ns");
                return "|SUCCESS|";
            case "login":
                u = users.get(key(p.get("phone")));
                if (u == null || !p.get("password").equals(u.password)) {
                    return "|INCORRECTPASS|";
                }
                u.publicKey = p.get("publickey");
                u.gcm = p.get("gcm");
                u.ns = p.get("ns");
                return "|SUCCESS|";
            case "changePassword":
                // Checks the old password itself instead of through auth, so a mismatch gives
                // |INCORRECTPASS| rather than 403.
                u = users.get(key(p.get("user")));
                if (u == null || !p.get("password").equals(u.password)) {
                    return "|INCORRECTPASS|";
                }
                u.password = p.get("newpassword");
                return "|SUCCESS|";
            case "setUsername":
                auth(p).username = p.get("value");
                return "|SUCCESS|";
            case "setStatus":
                auth(p).status = p.get("value");
                return "|SUCCESS|";
            case "setProfilePic":
                // "NONE" resets the picture to the default "0".
                auth(p).picture = "NONE".equals(p.get("value")) ? "0" : p.get("value");
                return "|SUCCESS|";
            case "updateDevice":
                auth(p).version = p.get("value");
                return "|SUCCESS|";
            case "setLastSeen":
                auth(p).presence = p.get("value");
                // Wakes getLastSeen polls waiting for this user's presence to change.
                notifyAll();
                return "|SUCCESS|";
            case "getLastSeen": {
                u = users.computeIfAbsent(key(p.get("user")), k -> new User());
                long end = System.currentTimeMillis() + POLL_MILLIS;
                // Waits while presence still equals the caller's "last" value, rechecking after
                // each wake and waiting only for the time left; with no "last" it returns at once.
                // This operation needs no password.
                for (long left; u.presence.equals(p.get("last")) && (left = end - System.currentTimeMillis()) > 0; ) {
                    wait(left);
                }
                return u.presence;
            }
            case "fetchMessages": {
                u = auth(p);
                long end = System.currentTimeMillis() + POLL_MILLIS;
                // Without loop=true the reply is immediate, even when the inbox is empty.
                for (long left; "true".equals(p.get("loop")) && u.inbox.isEmpty()
                        && (left = end - System.currentTimeMillis()) > 0; ) {
                    wait(left);
                }
                // Joining then clearing under the lock delivers each queued segment once, in
                // arrival order.
                String reply = String.join("", u.inbox);
                u.inbox.clear();
                return reply;
            }
            case "getUserDetails": {
                StringBuilder reply = new StringBuilder();
                // The -1 limit keeps trailing empty entries so each ID is the position in the
                // request: "a,,b" can yield IDs 0 and 2.
                String[] keys = p.getOrDefault("keys", "").split(",", -1);
                for (int i = 0; i < keys.length; i++) {
                    u = users.get(key(keys[i]));
                    if (u != null && u.password != null) {
                        reply.append("|||").append("|ID|=").append(i).append("|PHONENUM|=").append(key(keys[i]))
                                .append("|STATUS|=").append(u.status).append("|USERNAME|=").append(u.username)
                                .append("|PROFILE_PIC|=").append(u.picture).append("|PUBLIC_KEY|=").append(u.publicKey);
                    }
                }
                return reply.toString();
            }
            case "getGroups": {
                auth(p);
                StringBuilder reply = new StringBuilder();
                for (Map.Entry<Integer, Group> e : groups.entrySet()) {
                    // Lists only groups whose member list contains the authenticated caller's key.
                    if (e.getValue().members.contains("," + key(p.get("user")) + ",")) {
                        reply.append("|||").append(e.getKey()).append(groupRecord(e.getValue()));
                    }
                }
                return reply.toString();
            }
            case "getGroupInfo":
                // Needs no password or membership.
                g = group(p.get("id"));
                return g == null ? "" : groupRecord(g);
            case "newGroup":
                auth(p);
                g = new Group();
                g.admin = p.get("user");
                g.name = p.get("name");
                g.icon = p.get("icon");
                g.members = p.get("members");
                g.display = p.get("display");
                groups.put(nextGroupId, g);
                // Post-increment puts the id just stored in the reply, so the first group answers
                // "|SUCCESS||ID|=1|".
                return "|SUCCESS||ID|=" + nextGroupId++ + "|";
            case "editGroupDetails":
                auth(p);
                // Any member may edit, not only the admin.
                g = memberOf(p.get("id"), p.get("user"));
                if (g == null) {
                    return "|NOTMEMBER|";
                }
                g.name = p.get("name");
                g.icon = p.get("icon");
                return "|SUCCESS|";
            case "editGroupMembers":
            case "leaveGroup":
                auth(p);
                g = memberOf(p.get("id"), p.get("user"));
                if (g == null) {
                    return "|NOTMEMBER|";
                }
                if (op.equals("editGroupMembers")) {
                    g.name = p.get("name");
                }
                // The client sends the whole member list, which replaces the old one; leaveGroup
                // then removes the caller from it, turning ",111,222," into ",222," for caller
                // 111.
                g.members = p.get("members");
                g.display = p.get("display");
                if (op.equals("leaveGroup")) {
                    g.members = g.members.replace("," + key(p.get("user")) + ",", ",");
                }
                return "|SUCCESS|";
            case "send":
                auth(p);
                return route(p.get("user"), p.get("to"), p.get("data"));
            case "sendFile": {
                auth(p);
                // Keeping only dots, letters and digits leaves names like "3.jpg" with no slash,
                // safe as a /media/ path segment.
                String ext = p.getOrDefault("ext", "").replaceAll("[^.A-Za-z0-9]", "");
                String name = nextMediaId++ + ext;
                // The **FILE** placeholder becomes the stored name so recipients can fetch
                // /media/<name>; the bytes are kept only when routing succeeds, though the id is
                // used up either way.
                String reply = route(p.get("user"), p.get("to"), p.get("data").replace("**FILE**", name));
                if (reply.equals("|success|")) {
                    // The MIME decoder ignores line breaks in the Base64 text.
                    media.put(name, Base64.getMimeDecoder().decode(p.get("file")));
                }
                return reply;
            }
            case "sendReceipt":
                auth(p);
                // Receipts go to a single key and are not fanned out through route.
                enqueue(p.get("to"), "||||RECEIPT|=" + p.get("status") + "|FROM|=" + key(p.get("user")));
                return "|SUCCESS|";
            case "sendNudge":
                auth(p);
                enqueue(p.get("to"), "||||NUDGE|=" + key(p.get("user")));
                return "|SUCCESS|";
            default:
                // Answered 400 by handle.
                throw new IllegalArgumentException("unknown operation " + op);
        }
    }
}
