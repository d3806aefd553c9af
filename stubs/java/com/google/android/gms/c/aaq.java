// Stand-in for the obfuscated Play Services protobuf-nano parse error (InvalidProtocolBufferNanoException)
// that the first commit's com.google.android.gms.c messages declare; only the members they need.
package com.google.android.gms.c;

import java.io.IOException;

public class aaq extends IOException {
    public aaq(String message) {
        super(message);
    }
}
