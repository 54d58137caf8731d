/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which is not served here: the map's
 * user-interface switches the app sets.
 */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
