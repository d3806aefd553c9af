// Stand-in for the obfuscated Play Services protobuf-nano helpers (InternalNano) that the first commit's
// com.google.android.gms.c messages call for lazy init, equals and hashCode; hands them on to the served one.
// Only the members they use.
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

public final class aap {
    // LAZY_INIT_LOCK
    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    private aap() {
    }

    // equals(Object[], Object[])
    public static boolean a(Object[] first, Object[] second) {
        return InternalNano.equals(first, second);
    }

    // hashCode(Object[])
    public static int a(Object[] field) {
        return InternalNano.hashCode(field);
    }
}
