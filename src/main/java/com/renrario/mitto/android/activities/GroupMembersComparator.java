/*
 * Orders contacts by display name using case-sensitive compareTo, so "Zoe" sorts before "adam"; a
 * null name on c1 throws NullPointerException.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.Contact;

import java.util.Comparator;

final class GroupMembersComparator implements Comparator {

	GroupMembersComparator(GroupInfo info) {
		
	}
	@Override
	public final int compare(Object o1, Object o2) {
		Contact c1 = (Contact) o1;
        Contact c2 = (Contact) o2;
        return c1.getDisplayName().compareTo(c2.getDisplayName());
	}
}
