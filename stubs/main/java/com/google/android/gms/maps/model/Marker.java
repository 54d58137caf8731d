/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a marker
 * on the map, holding its options as they were when it was added.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }
}
