// Stand-in for Google Maps' obfuscated LocationSource: a(g) is activate, a() is deactivate.
package com.google.android.gms.maps;

public interface f {
    void a(g listener);

    void a();
}
