/*
 * Orders messages by comparing the decimal text of their millisecond times in reverse. When the
 * digit counts are equal the later message comes first, e.g. "1700" before "1600".
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.ChatMessage;

import java.util.Comparator;

final class MessageDateComparator implements java.util.Comparator {
    MessageDateComparator(ChatsFragment a){
    }
    public int compare(Object obj, Object obj2) {
        ChatMessage c1 = (ChatMessage) obj;
        ChatMessage c2 = (ChatMessage) obj2;
        long c1l = c1.getDate().getTime();
        long c2l = c2.getDate().getTime();
        return (String.valueOf(c2l).compareTo(String.valueOf(c1l)));
    }
}
