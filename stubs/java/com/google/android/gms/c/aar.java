// Stand-in for the obfuscated Play Services protobuf-nano message base (MessageNano) that the first commit's
// com.google.android.gms.c messages extend; only the members they use.
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public abstract class aar {
    // cached serialized size, -1 until computed
    protected volatile int A = -1;

    // serialized size of the fields; subclasses add theirs to this
    protected int a() {
        return 0;
    }

    // merges fields read from input until its end or an end-group tag
    public abstract aar a(aaf input) throws aaq, UnsupportedEncodingException;

    // writes the fields; subclasses write theirs before calling this
    public void a(aag output) throws aah {
    }
}
