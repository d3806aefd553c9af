// Stand-in for Google Maps' obfuscated LocationSource.OnLocationChangedListener: a(Location) is onLocationChanged.
package com.google.android.gms.maps;

import android.location.Location;

public interface g {
    void a(Location location);
}
