/*
 * Connects the app's stored contacts, the device address book and the server. syncContacts reads
 * the address-book phone numbers, asks ServerApi for user details through lookupContacts, and
 * updates or inserts rows in ContactsDatabase. showContactDialog shows one contact with a gallery
 * of image messages read from MessageDatabase, and wires its call and view buttons to dialNumber
 * and showOrCreateContact through small listener classes. The database helpers open and close a
 * connection within each call, so no connection is held between calls.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.internal.overlay.AdLauncherIntentInfoParcel;
import com.google.android.gms.c.bB;
import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.StringPair;
import com.renrario.mitto.android.database.ContactsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactHelper {
    /**
     * Opens a ContactsDatabase only for this lookup and closes it before returning whatever
     * getContact gives for the number.
     */
    public static Contact loadContact(String phoneNumber, Context context) {
        ContactsDatabase db = new ContactsDatabase(context);
        Contact contact = db.getContact(phoneNumber);
        db.close();
        return contact;
    }

    /**
     * Reads the address-book photo for a contact id from the Photo sub-directory of that contact's
     * URI. Returns a stream over the first row's blob, or null when the query returns no cursor,
     * has no rows or holds a null blob; the finally block closes the cursor even when the stream
     * is returned.
     */
    private static InputStream loadContactPhoto(long contactId, Context context) {
        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    byte[] data = cursor.getBlob(0);
                    if (data != null) {
                        return new ByteArrayInputStream(data);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static void showContactDialog(Activity activity, Contact contact, LayoutInflater inflater) {
        String phoneNumber = "";
        String name;
        Bitmap pic;
        // With no contact, the number stays empty, the built-in contact picture is used and the
        // gallery query is skipped, leaving an empty gallery.
        if (contact != null) {
            // getName() supplies the number handed to the call and view buttons; syncContacts
            // stores this same value in the phonenumFull column.
            phoneNumber = contact.getName();
            name = contact.getDisplayName();
            pic = contact.getPicture();
        } else {
            pic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_contact_picture);
            name = "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(new BitmapDrawable(activity.getResources(), pic));
        builder.setTitle(name);
        View v = inflater.inflate(R.layout.contact_info, null);
        // The message database is closed as soon as the image query returns, before any views are
        // built.
        MessageDatabase db = new MessageDatabase(activity);
        // Each contact's messages live in their own table named "PHONENUM" plus the phone, so the
        // name is quoted. The LIKE pattern matches the messages that hold a stored image's path.
        ArrayList<ChatMessage> images = contact == null ? new ArrayList<ChatMessage>() : db.queryMessages("SELECT * FROM " + quoteIdentifier("PHONENUM" + contact.getPhone()) + " WHERE message like ('|IMAGEPATH|=%')");
        db.close();
        ArrayList<GalleryItem> imgs = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // The marker "|IMAGEPATH|=" is 12 characters, so a message "|IMAGEPATH|=/x/a.jpg"
            // yields the path "/x/a.jpg".
            ChatMessage img = images.get(i);
            // skip the image marker prefix of the message text
            imgs.add(new GalleryItem(img.getText().substring(12), AppUtils.describeDate(img)));
        }
        Gallery gallery = (Gallery) v.findViewById(R.id.contact_info_gallery);
        // The click listener and the adapter share the same imgs list, built in the same order as
        // images, so a tapped position resolves to the image drawn there.
        gallery.setOnItemClickListener(new GalleryClickListener(imgs, activity));
        gallery.setAdapter(new GalleryAdapter(images, inflater, imgs));
        ((ImageView) v.findViewById(R.id.contacts_info_icon)).setImageBitmap(pic);
        // Both buttons receive the number chosen above, which is the empty string when contact is
        // null.
        v.findViewById(R.id.contact_info_call).setOnClickListener(new CallClickListener(phoneNumber, activity));
        v.findViewById(R.id.contact_info_view).setOnClickListener(new ShowContactClickListener(phoneNumber, activity));
        builder.setView(v);
        builder.show();
    }

    /**
     * Wraps an SQL identifier in double quotes and doubles any quote inside it, so a"b becomes
     * "a""b"; this lets characters such as + in a phone-based table name pass through as part of
     * the name.
     */
    private static String quoteIdentifier(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /**
     * Runs its queries and the server lookup synchronously on the calling thread. Each
     * address-book contact contributes one (name, number) pair for every phone number that passes
     * the filter below.
     */
    public static void syncContacts(Context context) {
        String myPhoneNumber = AppUtils.getOwnKey(context);
        ArrayList<StringPair> numbers = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // HAS_PHONE_NUMBER is read as text and parsed; only contacts with a positive value
                // get a second query on the Phone table, bound to their id through CONTACT_ID = ?.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        // All whitespace is removed, so "555 123 4567" becomes "5551234567".
                        String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s", "");
                        // A number is kept only if getStrippedReversed leaves at least 9 dialable
                        // characters and its server key differs from this device's own key; "12
                        // 34" leaves 4 characters and is dropped.
                        if (PhoneNumberUtils.getStrippedReversed(phone).length() >= 9 && !ServerApi.getPhoneKey(phone).equals(myPhoneNumber)) {
                            InputStream in = loadContactPhoto(Long.parseLong(id), context);
                            if (in != null) {
                                BitmapFactory.decodeStream(new BufferedInputStream(in));
                                numbers.add(new StringPair(name, phone));
                            } else {
                                numbers.add(new StringPair(name, phone));
                            }
                        }
                    }
                    pCur.close();
                }
            }
        }
        cur.close();
        // The list is copied into an array because lookupContacts takes a StringPair[].
        ContactsDatabase db = new ContactsDatabase(context);
        StringPair[] pairs = new StringPair[numbers.size()];
        for (int i = 0; i < numbers.size(); i++) {
            pairs[i] = numbers.get(i);
        }
        Contact[] conts = lookupContacts(context, pairs);
        // Starts at 1 because lookupContacts fills indexes from 1 upward and leaves index 0 null.
        for (int i = 1; i < conts.length; i++) {
            Contact c = conts[i];
            // A contact already stored under its phone key is updated with updateContact(c,
            // false); otherwise a new contacts row is inserted.
            if (db.getContact(c.getPhone()) != null) {
                db.updateContact(c, false);
            } else {
                AppUtils.log("Adding contact " + c.getPhone());
                // Rank is written to the shown column and visibility to fave, and the writable
                // handle is closed after each insert.
                SQLiteDatabase dbw = db.getWritableDatabase();
                ContentValues valuesc = new ContentValues();
                valuesc.put("phonenum", c.getPhone());
                valuesc.put("phonenumFull", c.getName());
                valuesc.put("username", c.getDisplayName());
                valuesc.put("status", c.getStatus());
                valuesc.put("pic", c.getPictureUrl());
                valuesc.put("pub_key", c.getPublicKey());
                valuesc.put("shown", Integer.valueOf(c.getRank()));
                valuesc.put("fave", Integer.valueOf(c.getVisibility()));
                dbw.insert("contacts", null, valuesc);
                dbw.close();
            }
        }
        AppUtils.log("Updated contacts DB");
        db.close();
    }

    /**
     * Sends the contacts app's show-or-create action with a tel: URI, so the handler can show a
     * matching contact or offer to create one; startActivity throws ActivityNotFoundException if
     * nothing handles it.
     */
    public static void showOrCreateContact(String phoneNumber, Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.SHOW_OR_CREATE_CONTACT");
        Uri data = Uri.fromParts("tel", phoneNumber, null);
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * Builds an ACTION_VIEW intent from the parcel's fields and starts it through bB.a. Returns
     * false after logging a warning when the parcel is null, its c field is empty, its f field has
     * no slash, or no activity is found; otherwise returns true.
     */
    public static boolean launchOverlayIntent(Context context, AdLauncherIntentInfoParcel aliiParcel, android.support.design.widget.g actionHandler) {
        boolean launched = true;
        if (aliiParcel == null) {
            MessageUtils.logWarning("No intent data for launcher overlay.");
            return false;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(aliiParcel.c)) {
            MessageUtils.logWarning("Open GMSG did not contain a URL.");
            return false;
        }
        // A non-empty d is set as the MIME type together with the URI parsed from c.
        if (!TextUtils.isEmpty(aliiParcel.d)) {
            intent.setDataAndType(Uri.parse(aliiParcel.c), aliiParcel.d);
        } else {
            intent.setData(Uri.parse(aliiParcel.c));
        }
        intent.setAction(Intent.ACTION_VIEW);
        // A non-empty e restricts the intent to that package.
        if (!TextUtils.isEmpty(aliiParcel.e)) {
            intent.setPackage(aliiParcel.e);
        }
        if (!TextUtils.isEmpty(aliiParcel.f)) {
            // The limit of 2 makes only the first slash separate package from class:
            // "p.q/p.q.Main" gives "p.q" and "p.q.Main", while "p.q" gives a single piece and the
            // method returns false.
            String[] split = aliiParcel.f.split("/", 2);
            if (split.length < 2) {
                MessageUtils.logWarning("Could not parse component name from open GMSG: " + aliiParcel.f);
                return false;
            }
            intent.setClassName(split[0], split[1]);
        }
        String flagsText = aliiParcel.g;
        if (!TextUtils.isEmpty(flagsText)) {
            // An unparsable value such as "12x" leaves flags at 0, and addFlags(0) adds no flags.
            int flags = 0;
            try {
                flags = Integer.parseInt(flagsText);
            } catch (NumberFormatException e) {
                MessageUtils.logWarning("Could not parse intent flags.");
            }
            intent.addFlags(flags);
        }
        try {
            MessageUtils.logInfo("Launching an intent: " + intent.toURI());
            com.google.android.gms.ads.internal.c.c();
            bB.a(context, intent);
        } catch (ActivityNotFoundException e) {
            MessageUtils.logWarning(e.getMessage());
            launched = false;
        }
        return launched;
    }

    /**
     * Returns one slot per piece of the server reply, not one per pair. Request keys stay
     * index-aligned with pairs: numbers with at least 9 dialable characters get
     * ServerApi.getPhoneKey, and the others get "0000".
     */
    private static Contact[] lookupContacts(Context context, StringPair[] pairs) {
        String[] reqs = new String[pairs.length];
        for (int i = 0; i < reqs.length; i++) {
            if (PhoneNumberUtils.getStrippedReversed(pairs[i].getSecond()).length() >= 9) {
                reqs[i] = ServerApi.getPhoneKey(pairs[i].getSecond());
            } else {
                reqs[i] = "0000";
            }
        }
        // The reply is split on three literal pipe characters: "h|||x|||y" gives three pieces, x
        // and y are parsed into contacts[1] and contacts[2], and the leading piece is not parsed,
        // so contacts[0] stays null.
        String[] strings = ServerApi.getUserDetails(context, reqs).split("[\\x7C][\\x7C][\\x7C]");
        Contact[] contacts = new Contact[strings.length];
        for (int i = 1; i < strings.length; i++) {
            contacts[i] = Contact.parseContact(strings[i], pairs, 0);
        }
        return contacts;
    }

    /**
     * Opens the contacts database for one getAllContacts call and closes it before returning the
     * raw list.
     */
    public static ArrayList getStoredContacts(Context context) {
        ContactsDatabase db = new ContactsDatabase(context);
        ArrayList contacts = db.getAllContacts();
        db.close();
        return contacts;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public static void dialNumber(String phone, Activity context) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        context.startActivity(callIntent);
    }

    /**
     * Uses the same open, query, close pattern as getStoredContacts, but returns getFavourites.
     */
    public static ArrayList getSavedContacts(Context context) {
        ContactsDatabase db = new ContactsDatabase(context);
        ArrayList contacts = db.getFavourites();
        db.close();
        return contacts;
    }
}
