/*
 * Keeps groups in a groups table of the GroupsDB file, one row per group keyed by integer id. The
 * constructor creates the table if it is missing, as onCreate and onUpgrade are empty. All readers
 * build Group objects with members before membersFull. insertGroup and updateGroup write the
 * encoded member list to members and the full list to membersFull.
 */
package com.renrario.mitto.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrario.mitto.android.Group;

import java.util.ArrayList;

public final class GroupsDatabase extends SQLiteOpenHelper {

    /**
     * Lists members before membersFull, unlike the table, so queries through this array read
     * members at 2 and membersFull at 3.
     */
    private static final String[] columns = {"id", "admin", "members", "membersFull", "name", "icon", "is_member"};

    public GroupsDatabase(Context context) {
        super(context, "GroupsDB", null, 1);
        SQLiteDatabase db = getWritableDatabase();
        // id INTEGER PRIMARY KEY makes ids unique, so insertGroup with an id already present adds
        // no row.
        String sql = "CREATE TABLE IF NOT EXISTS groups(id INTEGER PRIMARY KEY,admin TEXT,membersFull TEXT,members TEXT,name TEXT,icon TEXT,is_member INTEGER)";
        db.execSQL(sql);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    /**
     * Fetches the group with this id, or null if there is none.
     */
    public final Group getGroup(String id) {
        // get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // build query
        Cursor cursor =
                db.query("groups", // a. table
                        columns, // b. column names
                        "id= ?", // c. selections
                        new String[]{id}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();

        // build object
        Group c = null;
        // An empty cursor makes getString throw CursorIndexOutOfBoundsException, which becomes the
        // null return.
        try {
            c = new Group(cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getInt(6));
        } catch (CursorIndexOutOfBoundsException e) {
            cursor.close();
            return c;
        }


        cursor.close();
        db.close();
        return c;
    }

    /**
     * Returns all groups; an empty table gives an empty list rather than null.
     */
    public final ArrayList getAllGroups() {

        ArrayList contacts;
        String query = "SELECT  * FROM groups";
        contacts = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Group contact;
        if (cursor.moveToFirst()) {
            do {
                // SELECT * gives the table's order, membersFull before members.
                contact = new Group(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(3),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    /**
     * Writes every column including id, so the caller supplies the primary key.
     */
    public final void insertGroup(Group group) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("admin", group.getAdmin());
        args.put("icon", group.getIcon());
        args.put("id", group.getId());
        // members takes the encoded list and membersFull the full one; updateGroup keeps the same
        // pairing.
        args.put("members", group.getEncodedMembers());
        args.put("membersFull", group.getMembers());
        args.put("name", group.getName());
        args.put("is_member", group.getFlag());

        db.insert("groups", null, args);
        db.close();
    }

    /**
     * Matches names containing the text anywhere, via LIKE '%name%', which in SQLite ignores ASCII
     * case; returns the first matching row or null. Any % or _ inside name also acts as a
     * wildcard.
     */
    public final Group findGroupByName(String name) {

        ArrayList contacts = new ArrayList();
        String query = "SELECT  * FROM groups WHERE name like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + name + "%"});
        Group contact;
        if (cursor.moveToFirst()) {
            do {
                // SELECT * gives the table's order, membersFull before members.
                contact = new Group(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(3),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Only the first match is used, even when several groups contain the text.
        return (contacts.size() > 0) ? (Group) (contacts.get(0)) : null;
    }

    /**
     * Rewrites every column except id for the row whose id matches; with no such row nothing
     * changes.
     */
    public final void updateGroup(Group c) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("admin", c.getAdmin());
        args.put("icon", c.getIcon());
        args.put("members", c.getEncodedMembers());
        args.put("membersFull", c.getMembers());
        args.put("name", c.getName());
        args.put("is_member", c.getFlag());

        db.update("groups", args, "id = ?", new String[]{c.getId()});
        db.close();
    }
}
