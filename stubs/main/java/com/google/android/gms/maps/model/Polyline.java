/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a line
 * on the map, as GoogleMap.addPolyline returns it (it keeps nothing).
 */
package com.google.android.gms.maps.model;

public final class Polyline {
}
