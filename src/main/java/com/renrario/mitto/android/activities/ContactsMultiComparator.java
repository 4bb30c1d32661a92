/*
 * Orders contacts by display name with case-sensitive String.compareTo, so "Bob" comes before
 * "alice". The constructor argument is unused.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

final class ContactsMultiComparator implements Comparator {
    ContactsMultiComparator(ContactsMulti cm){

    }
    public int compare(Object objA, Object objB) {
        Contact a = (Contact) objA;
        Contact b = (Contact) objB;
        String aName = a.getDisplayName();
        String bName = b.getDisplayName();
        return aName.compareTo(bName);
    }
}
