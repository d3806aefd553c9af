// Stand-in for the obfuscated Play Services protobuf-nano wire-format helpers (WireFormatNano) that the first
// commit's com.google.android.gms.c messages call to skip unknown fields and size repeated fields; hands them on
// to the served one. Only the members they use.
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class aau {
    private aau() {
    }

    // parseUnknownField
    public static boolean a(aaf input, int tag) throws aaq {
        try {
            return WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // getRepeatedFieldArrayLength
    public static int b(aaf input, int tag) throws aaq {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }
}
