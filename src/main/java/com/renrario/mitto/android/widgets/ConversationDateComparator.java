/*
 * Casts both items to chat messages and compares their millisecond dates as decimal strings.
 */
package com.renrario.mitto.android.widgets;

import com.renrario.mitto.android.ChatMessage;

import java.util.Comparator;

// Orders conversations newest first
final class ConversationDateComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object2) {

		ChatMessage first = (ChatMessage) object;

		ChatMessage second = (ChatMessage) object2;

		long one = first.getDate().getTime();

		long two = second.getDate().getTime();

		String one_str = String.valueOf(one);
		String two_str = String.valueOf(two);

		// Swapped operands put the later date first: with first at 1700 and second at 1600,
		// "1600".compareTo("1700") is negative, so first sorts ahead.
		return two_str.compareTo(one_str);

	}
}
