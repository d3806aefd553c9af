// Stand-in for the obfuscated Play Services protobuf-nano message za that the first commit's
// com.google.android.gms.c.zd holds as its repeated field 2. The callers show none of its fields, so this one
// keeps none: merging skips every field it reads and it writes nothing. Only the members zd uses.
package com.google.android.gms.c;

public final class za extends aar {
    private static final za[] EMPTY = new za[0];

    public za() {
        this.A = -1;
    }

    public static za[] b() {
        return EMPTY;
    }

    @Override
    public final aar a(aaf input) throws aaq {
        int tag;
        do {
            tag = input.a();
        } while (tag != 0 && aau.a(input, tag));
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof za;
    }

    @Override
    public final int hashCode() {
        return getClass().getName().hashCode() + 527;
    }
}
