// Stand-in for the obfuscated Play Services protobuf-nano output overflow (CodedOutputByteBufferNano's
// OutOfSpaceException) that the first commit's com.google.android.gms.c messages declare; only the members they need.
package com.google.android.gms.c;

import java.io.IOException;

public class aah extends IOException {
    aah(int position, int limit) {
        super("Ran out of space writing to a flat byte array (position " + position + ", limit " + limit + ").");
    }
}
