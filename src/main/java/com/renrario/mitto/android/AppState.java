/*
 * Holds process-wide mutable state in static fields: two flags, one string.
 */
package com.renrario.mitto.android;

public final class AppState
{
	public static boolean isConnected = false;
	public static boolean isActive = false;
	public static String currentSong = "";
}
