// Stand-in for Google Maps' obfuscated GoogleMap (a renderer, not rebuilt): it keeps the camera's target; b(update)
// is animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class c {
    LatLng cameraTarget;

    public final void b(a update) {
        cameraTarget = update.target;
    }
}
