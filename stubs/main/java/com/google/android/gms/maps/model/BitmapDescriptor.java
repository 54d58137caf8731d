/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: a marker
 * image (it keeps nothing of the drawable resource it was made from).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
