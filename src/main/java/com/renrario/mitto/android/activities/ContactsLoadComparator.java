/*
 * Comparator used by LoadContactsTask to sort contacts by display name, case-sensitively by
 * character code. The constructor argument is not kept, and names must be non-null.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

final class ContactsLoadComparator implements java.util.Comparator{
    ContactsLoadComparator(LoadContactsTask a){
    }
    public int compare(Object objA, Object objB) {
        Contact a = (Contact) objA;
        Contact b = (Contact) objB;
        String aName = a.getDisplayName();
        String bName = b.getDisplayName();
        return aName.compareTo(bName);
    }
}
