/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a line
 * to add (it keeps nothing of the points, width and colour it is given).
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
