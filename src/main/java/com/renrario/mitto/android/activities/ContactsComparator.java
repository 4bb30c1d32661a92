/*
 * Orders contacts by display name using case-sensitive String.compareTo, so "Zoe" sorts before
 * "adam". The constructor argument is not stored.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

final class ContactsComparator implements java.util.Comparator{
    ContactsComparator(Contacts a){
    }
    public int compare(Object objA, Object objB) {
        Contact a = (Contact) objA;
        Contact b = (Contact) objB;
        String aName = a.getDisplayName();
        String bName = b.getDisplayName();
        return aName.compareTo(bName);
    }
}
