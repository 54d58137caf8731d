/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: makes
 * marker images from drawable resources.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
