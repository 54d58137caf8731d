/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a marker
 * on the map, as GoogleMap.addMarker returns it (it keeps nothing).
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
