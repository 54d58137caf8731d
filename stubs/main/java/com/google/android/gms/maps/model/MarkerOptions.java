/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a
 * marker to add; only its position is kept (the app reads it back), not its image or title.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
