/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which is not served here: the box
 * holding the points given to its Builder (it keeps nothing of them; build() fails without any).
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {

        private boolean empty = true;

        public Builder include(LatLng point) {
            empty = false;
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds();
        }
    }
}
