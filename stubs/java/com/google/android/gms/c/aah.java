// Stand-in for the obfuscated Play Services protobuf-nano output overflow (CodedOutputByteBufferNano's
// OutOfSpaceException) that the first commit's com.google.android.gms.c messages declare; carries the served one's.
package com.google.android.gms.c;

import java.io.IOException;

public class aah extends IOException {
    private aah(IOException cause) {
        super(cause.getMessage(), cause);
    }

    // the served buffer's failure as an aah; one from a nested message's own writing passes through as it is
    static aah of(IOException e) {
        return e instanceof aah ? (aah) e : new aah(e);
    }
}
