// Stand-in for Google Maps' obfuscated CameraUpdateFactory: a(LatLng) is newLatLng.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b {
    private b() {
    }

    public static a a(LatLng target) {
        return new a(target);
    }
}
