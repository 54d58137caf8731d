/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which is not served here: the callback
 * that receives a map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
