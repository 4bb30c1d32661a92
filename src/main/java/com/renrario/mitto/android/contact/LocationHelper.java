/*
 * Picks a last known device location, preferring GPS, then network, then the passive provider. It
 * reads only cached positions and never requests a new fix.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public final class LocationHelper extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * All three providers are queried before any is chosen; the first non-null result in the order
     * GPS, network, passive wins, and null is returned when none has a location.
     */
    public static Location getBestLocation(Context context) {
        Location gpsLocation = getLocationFromProvider(LocationManager.GPS_PROVIDER, context);
        Location networkLocation = getLocationFromProvider(LocationManager.NETWORK_PROVIDER, context);
        Location otherLocation = getLocationFromProvider(LocationManager.PASSIVE_PROVIDER, context);
        if (gpsLocation != null) {
            return gpsLocation;
        }
        if (networkLocation != null) {
            return networkLocation;
        }
        if (otherLocation != null) {
            return otherLocation;
        }
        return null;
    }

    /**
     * Returns null for a disabled provider or for one the LocationManager rejects with
     * IllegalArgumentException; an enabled provider can still return null when it has no cached
     * fix.
     */
    private static Location getLocationFromProvider(String providerName, Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm.isProviderEnabled(providerName)) {
                return lm.getLastKnownLocation(providerName);
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
