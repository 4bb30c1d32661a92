/*
 * Stores chat messages in SQLite, one table per conversation inside the single MessageDB file.
 * Each instance is bound to one table whose name comes from a phone number or group id, and its
 * table-bound methods read and write only that conversation. Rows carry integer status codes:
 * reads filter by status 0, 1 or 2, and the marking methods move matching rows to 3 through
 * updateMessage. getConversationTables and getAllConversations instead scan the schema for every
 * conversation table and open a fresh instance for each.
 */
package com.renrario.mitto.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;

import java.util.ArrayList;

public final class MessageDatabase extends SQLiteOpenHelper {

    /**
     * Same order as the table columns, so index i means the same field for this array and for
     * SELECT *.
     */
    private static final String[] columns = {"id", "message", "fromPhone", "toPhone", "date", "status", "mist", "sent_id"};
    /**
     * Stays empty with the one-argument constructor, which creates no table; such an instance only
     * suits getConversationTables and getAllConversations.
     */
    private String tableName = "";

    public MessageDatabase(Context context) {
        super(context, "MessageDB", null, 1);
    }

    public MessageDatabase(Context context, String phonenumber) {

        this(context, phonenumber, false);
    }
    /**
     * Derives the table name: a group id gets a GROUP prefix unless it already has one, and
     * anything else gets PHONENUM. E.g. "123" as a contact gives PHONENUM123, and "7" or "GROUP7"
     * as a group gives GROUP7.
     */
    public MessageDatabase(Context context, String phonenumber, boolean isGroup) {
        super(context, "MessageDB", null, 1);

        if (isGroup && !phonenumber.startsWith("GROUP")) {
            this.tableName = "GROUP" + phonenumber;
        } else if (isGroup) {
            this.tableName = phonenumber;
        } else {
            this.tableName = "PHONENUM" + phonenumber;
        }
        // Quoted so that numbers with spaces, plus signs or quotes still form one valid identifier
        // in the SQL built by concatenation below.
        this.tableName = quoteIdentifier(this.tableName);

        String q = "CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER PRIMARY KEY NOT NULL,message TEXT,fromPhone TEXT,toPhone TEXT,date TEXT,status INTEGER,mist TEXT, sent_id INTEGER)";
        // Creates the conversation's table on construction, so it exists before any read or write.
        this.getWritableDatabase().execSQL(q);
    }

    /**
     * Wraps the name in double quotes and doubles any inner quote, e.g. ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the row with this id, or null when there is none or building the message throws,
     * since every exception is swallowed.
     */
    private ChatMessage getMessageById(int id) {
        // get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // build query
        Cursor cursor =
                db.query(this.tableName, // a. table
                        columns, // b. column names
                        "id= ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();

        // build object
        ChatMessage c = null;
        try {
            c = new ChatMessage(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    AppUtils.parseDate(cursor.getString(4)),
                    cursor.getInt(5),
                    cursor.getString(6),
                    cursor.getInt(7));
        } catch (Exception e) {
        }
        cursor.close();

        return c;
    }

    /**
     * Loads the row with the highest id; an id of 0 is treated as no last message, which works
     * because assigned ids start from 1.
     */
    private ChatMessage getLastMessage() {
        int id = 0;

        String query = "SELECT MAX(id) AS max_id FROM " + this.tableName;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        ChatMessage last = null;
        if (id != 0) {
            last = this.getMessageById(id);
        }
        return last;
    }

    /**
     * Returns the newest message's index, or 0 for an empty conversation.
     */
    public final int getLastId() {

        ChatMessage lastMessage = this.getLastMessage();
        int last = 0;
        if (lastMessage != null) {
            last = lastMessage.getIndex();
        }

        return last;
    }

    /**
     * Returns the newest limit_total messages, oldest first: the inner query takes the top ids in
     * descending order and the outer one flips them. E.g. ids 1 to 50 with "20" give ids 31 to 50,
     * and since 20 rows came back a null is put in front, making 21 entries.
     */
    public final ArrayList getLastMessages(String limit_total) {

        // limit_total is spliced into the SQL and later parsed as an int, so it must be a decimal
        // number.
        String query = "select * from (" +
                "select * from " + this.tableName +
                " order by id DESC limit " + limit_total +
                ") order by id ASC";

        ArrayList messages = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        ChatMessage message;

        if (cursor.moveToFirst()) {
            do {
                message = new ChatMessage(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        AppUtils.parseDate(cursor.getString(4)),
                        cursor.getInt(5),
                        cursor.getString(6),
                        cursor.getInt(7));
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // A full page means older messages may exist; a leading null marks that
        if (messages.size() == Integer.parseInt(limit_total)) {
            messages.add(0, null);
        }

        return messages;
    }

    public final void deleteMessage(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(this.tableName, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Leaves id out so SQLite assigns the next rowid; the message's own index is not stored, and
     * sent_id takes getMessageId.
     */
    public final void insertMessage(ChatMessage m) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("fromPhone", m.getFrom());
        args.put("message", m.getText());
        args.put("date", AppUtils.formatDate(m.getDate()));
        args.put("toPhone", m.getTo());
        args.put("status", m.getStatus());
        args.put("mist", m.getMist());
        args.put("sent_id", m.getMessageId());

        db.insert(this.tableName, null, args);
        db.close();
    }

    /**
     * Sets status 3 on each status-2 message whose sender name differs from the user's own key,
     * and returns true if it changed any.
     */
    public final boolean markIncomingUnread(Context c) {
        AppUtils.log("setting UNREAD FOR " + this.tableName);
        String query = "SELECT  * FROM " + this.tableName + " WHERE status = 2";
        ArrayList messages = queryMessages(query);

        String my = AppUtils.getOwnKey(c);

        boolean areThereIncomingUnread = false;
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage m = (ChatMessage) messages.get(i);
            if (!(m.getSenderName().equals(my))) {
                // Not sent by us, so move it from status 2 to 3
                m.setStatus(3);
                areThereIncomingUnread = true;
                this.updateMessage(m);
            }
        }
        return areThereIncomingUnread;
    }

    /**
     * Lists table names from sqlite_master that start with PHONENUM or GROUP; the names come back
     * unquoted, as stored.
     */
    public final ArrayList getConversationTables() {
        ArrayList phonenums = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                String name = c.getString(0);
                if (name.startsWith("PHONENUM") || name.startsWith("GROUP")) {

                    phonenums.add(name);
                }
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        return phonenums;
    }

    /**
     * Runs a raw query whose rows must be the eight message columns in table order; a null query
     * reads the whole table. Unlike the contacts reader, no match gives an empty list.
     */
    public final ArrayList queryMessages(String query) {
        ArrayList messages = new ArrayList();
        if (query == null) {
            query = "SELECT  * FROM " + this.tableName;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        ChatMessage message;

        if (cursor.moveToFirst()) {

            do {
                message = new ChatMessage(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        AppUtils.parseDate(cursor.getString(4)),
                        cursor.getInt(5),
                        cursor.getString(6),
                        cursor.getInt(7));
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return messages;
    }

    /**
     * Moves status-1 messages not addressed to the user's own key to status 3, with one
     * updateMessage call each.
     */
    public final void markOutgoingSent(Context c) {

        String query = "SELECT  * FROM " + this.tableName + " WHERE status = 1";
        ArrayList messages = queryMessages(query);

        String my = AppUtils.getOwnKey(c);

        for (int i = 0; i < messages.size(); i++) {
            ChatMessage m = (ChatMessage) messages.get(i);
            if (!(m.getTo().equals(my))) {
                if (m.getStatus() == 1) {
                    m.setStatus(3);
                    this.updateMessage(m);
                }
            }
        }
    }

    /**
     * Rewrites the row whose id equals getIndex; sent_id is not part of the update and keeps its
     * stored value. status is passed as text, which the INTEGER column stores as a number.
     */
    public final void updateMessage(ChatMessage m) {
        AppUtils.log("updating message**************" + m.getText());

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("date", AppUtils.formatDate(m.getDate()));
        args.put("fromPhone", m.getFrom());
        args.put("toPhone", m.getTo());
        args.put("message", m.getText());
        args.put("status", String.valueOf(m.getStatus()));
        args.put("mist", m.getMist());
        AppUtils.log("**1");

        db.update(tableName, args, "id = ?", new String[]{String.valueOf(m.getIndex())});
        AppUtils.log("**2");
        db.close();
    }

    /** Rewrites the text of the row whose id is index while it still holds from, e.g. a media URL marker. */
    public final void replaceText(int index, String from, String to) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("message", to);
        // The extra message = ? check makes this a no-op once the text has already changed.
        db.update(tableName, args, "id = ? AND message = ?", new String[]{String.valueOf(index), from});
        db.close();
    }

    public final ArrayList getPendingMessages() {

        String query = "SELECT  * FROM " + this.tableName + " WHERE status = 0";
        return queryMessages(query);
    }

    /**
     * For each conversation table, strips its prefix and opens a new instance that rebuilds the
     * same name, then keeps that table's last message. E.g. GROUP7 becomes "7" with isGroup true,
     * which maps back to GROUP7; empty tables add nothing.
     */
    public final ArrayList getAllConversations(Context context) {
        ArrayList conversations = this.getConversationTables();

        ArrayList conversationLasts = new ArrayList();

        for (int i = 0; i < conversations.size(); i++) {
            String conv = (String) conversations.get(i);
            String prefix = "PHONENUM";
            if (conv.startsWith("GROUP")) {
                prefix = "GROUP";
            }

            MessageDatabase db2 = new MessageDatabase(context, conv.substring(prefix.length()), prefix.equals("GROUP"));
            ChatMessage lastMsg = db2.getLastMessage();
            db2.close();

            if (lastMsg != null) {
                conversationLasts.add(lastMsg);
            }
        }

        return conversationLasts;
    }

    /**
     * Counts the messages markIncomingUnread would change, those with status 2 from a sender other
     * than the user's own key, without changing them.
     */
    public final int countUnread(Context c) {
        int count = 0;
        String my = AppUtils.getOwnKey(c);
        String query = "SELECT  * FROM " + this.tableName + " WHERE status = 2";
        ArrayList messages = this.queryMessages(query);
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage m = (ChatMessage) messages.get(i);
            if (!(m.getSenderName().equals(my))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops this conversation's table with all its messages; the statement has no IF EXISTS, so
     * running it on a table that is already dropped throws.
     */
    public final void dropTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE " + this.tableName);
        db.close();
    }
}
