/*
 * Sorts contacts for the shortcut picker by display name with case-sensitive String.compareTo.
 * Names must be non-null, and the constructor argument is not kept.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

final class CreateShortcutComparator implements java.util.Comparator{
    CreateShortcutComparator(CreateShortcut a){
    }
    public int compare(Object objA, Object objB) {
        Contact a = (Contact) objA;
        Contact b = (Contact) objB;
        String aName = a.getDisplayName();
        String bName = b.getDisplayName();
        return aName.compareTo(bName);
    }
}
