/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a marker
 * image, named by its drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
