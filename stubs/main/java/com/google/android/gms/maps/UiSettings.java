/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which is not served here: the map's
 * user-interface switches the app sets (they change nothing).
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
