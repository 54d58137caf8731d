/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which is not served here: a plain
 * fragment in place of the map view (the app only declares a field of this type).
 */
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
}
