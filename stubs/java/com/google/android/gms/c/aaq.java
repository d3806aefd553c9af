// Stand-in for the obfuscated Play Services protobuf-nano parse error (InvalidProtocolBufferNanoException)
// that the first commit's com.google.android.gms.c messages declare; it is the served one.
package com.google.android.gms.c;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public class aaq extends InvalidProtocolBufferNanoException {
    public aaq(String message) {
        super(message);
    }

    // the served buffer's failure as an aaq; one from a nested message's own reading passes through as it is
    static aaq of(IOException e) {
        if (e instanceof aaq) {
            return (aaq) e;
        }
        aaq result = new aaq(e.getMessage());
        result.initCause(e);
        return result;
    }
}
