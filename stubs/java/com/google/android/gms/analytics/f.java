// Stand-in for Google Analytics' obfuscated entry points: a(Context) is GoogleAnalytics.getInstance, f() the logger,
// whose a(int) sets the log level.
package com.google.android.gms.analytics;

import android.content.Context;

public class f {
    private static final f LOGGER = new f();
    int logLevel;

    public static GoogleAnalytics a(Context context) {
        return GoogleAnalytics.getInstance(context);
    }

    public static f f() {
        return LOGGER;
    }

    public void a(int logLevel) {
        this.logLevel = logLevel;
    }
}
