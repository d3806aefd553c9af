// Stand-in for the obfuscated Play Services protobuf-nano wire-format helpers (WireFormatNano) that the first
// commit's com.google.android.gms.c messages call to skip unknown fields and size repeated fields.
package com.google.android.gms.c;

public final class aau {
    private aau() {
    }

    // skips the field whose tag was just read; false when the tag ends a group
    public static boolean a(aaf input, int tag) throws aaq {
        return input.skipField(tag);
    }

    // number of consecutive fields carrying tag, starting with the one whose tag was just read;
    // leaves input where it was
    public static int b(aaf input, int tag) throws aaq {
        int count = 1;
        int start = input.position();
        input.skipField(tag);
        while (input.a() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewind(start);
        return count;
    }
}
