package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

/**
 * Orders contacts by display name with case-sensitive String.compareTo. Null names are not
 * allowed.
 */
final class ListLoadComparator implements Comparator{
    ListLoadComparator(ContactsFragment a){

    }
    public int compare(Object objA, Object objB) {
        Contact a = (Contact) objA;
        Contact b = (Contact) objB;
        String aName = a.getDisplayName();
        String bName = b.getDisplayName();
        return aName.compareTo(bName);
    }
}
