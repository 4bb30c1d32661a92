/*
 * Stores contacts in one SQLite table, contacts, in the ContactsDB file. The constructor creates
 * the table if it is missing, since onCreate and onUpgrade are empty. getContact, getAllContacts,
 * getFavourites and queryContacts each map a row's eight columns, in table order, into a Contact.
 * updateContact writes the editable fields back, keyed by phonenum. The list readers return null
 * rather than an empty list when no row matches.
 */
package com.renrario.mitto.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Contact;

import java.util.ArrayList;

public final class ContactsDatabase extends SQLiteOpenHelper {

    /**
     * Same order as the CREATE TABLE columns, so index i reads the same field whether a query uses
     * this array or SELECT *.
     */
    private static final String[] columns = {"phonenum", "phonenumFull", "username", "status", "pic", "pub_key", "shown", "fave"};

    public ContactsDatabase(Context context) {
        super(context, "ContactsDB", null, 1);
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS contacts(phonenum TEXT,phonenumFull TEXT,username TEXT,status TEXT,pic TEXT,pub_key TEXT,shown INTEGER,fave INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Returns the first row whose phonenum equals phone exactly, or null when none matches.
     */
    public final Contact getContact(String phone) {
        // get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // build query
        Cursor cursor =
                db.query("contacts", // a. table
                        columns, // b. column names
                        "phonenum= ?", // c. selections
                        new String[]{phone}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();

        // build object
        Contact c = null;
        // With no row, moveToFirst leaves the cursor before the first row and getString throws
        // CursorIndexOutOfBoundsException, which turns into the null return.
        try {
            c = new Contact(cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getInt(6),
                    cursor.getInt(7));
        } catch (CursorIndexOutOfBoundsException e) {
            cursor.close();
            return c;
        }


        cursor.close();
        db.close();
        return c;
    }

    /**
     * Returns every contact, or null when the table is empty, since queryContacts only creates the
     * list once a row exists.
     */
    public final ArrayList getAllContacts() {

        ArrayList contacts;
        String query = "SELECT  * FROM contacts";
        contacts = queryContacts(query);

        return contacts;
    }
    /**
     * Updates by phonenum and leaves phonenum and phonenumFull untouched; fave changes only when
     * updateFave is true, so callers can refresh details without resetting it.
     */
    public final void updateContact(Contact c, boolean updateFave) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("username", c.getDisplayName());
        args.put("status", c.getStatus());
        args.put("pic", c.getPictureUrl());
        args.put("pub_key", c.getPublicKey());
        args.put("shown", c.getRank());
        if (updateFave) {
            args.put("fave", c.getVisibility());
        }

        // A phonenum with no matching row changes nothing, because update does not insert.
        db.update("contacts", args, "phonenum = ?", new String[]{c.getPhone()});
        db.close();
    }

    /**
     * Lists contacts whose fave column is 0, or returns null when there are none.
     */
    public final ArrayList getFavourites() {

        ArrayList contacts = null;
        String query = "SELECT  * FROM contacts WHERE fave=0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            contacts = new ArrayList();
            do {
                Contact c = new Contact(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6),
                        cursor.getInt(7));
                contacts.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (contacts != null) {

            // Logging only; skipped when the result is null.
            AppUtils.log("*******************" + contacts.size() + " faves*****************");
        }
        return contacts;
    }

    /**
     * Runs a raw query whose rows must carry the eight contact columns in table order, such as
     * SELECT * on contacts, and builds one Contact per row; returns null when the query yields no
     * rows.
     */
    public final ArrayList queryContacts(String query) {

        ArrayList contacts = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Contact contact;
        if (cursor.moveToFirst()) {
            contacts = new ArrayList();
            do {
                contact = new Contact(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6),
                        cursor.getInt(7));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }
}
