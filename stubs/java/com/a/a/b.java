// Stand-in for the obfuscated analytics SDK com.a.a (a tracking service, not rebuilt): a(Context, key) starts a session,
// which is logged.
package com.a.a;

import android.content.Context;
import android.util.Log;

public final class b {
    private b() {
    }

    public static void a(Context context, String key) {
        Log.i("Analytics", "session started for " + context.getPackageName() + " with key " + key);
    }
}
