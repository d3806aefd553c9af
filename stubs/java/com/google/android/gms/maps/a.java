// Stand-in for Google Maps' obfuscated CameraUpdate: where the camera is to move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class a {
    final LatLng target;

    a(LatLng target) {
        this.target = target;
    }
}
