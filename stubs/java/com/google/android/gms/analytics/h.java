// Stand-in for Google Analytics' obfuscated HitBuilders.ScreenViewBuilder: a(int, String) sets a custom dimension,
// a() builds the hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {
    private final Map<String, String> hit = new HashMap<String, String>();

    public h() {
        hit.put("&t", "screenview");
    }

    public h a(int index, String value) {
        hit.put("&cd" + index, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
