/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a line
 * on the map, holding its options as they were when it was added.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }
}
