/*
 * Holds two strings fixed at construction and read back by getFirst and getSecond; the class has
 * no setters.
 */
package com.renrario.mitto.android.contact;

public final class ValuePair {
    private String first;
    private String second;

    public ValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }
}
