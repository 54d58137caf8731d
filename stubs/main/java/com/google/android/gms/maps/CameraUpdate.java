/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which is not served here: a camera move
 * (it keeps nothing of the bounds and padding it was made from).
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
