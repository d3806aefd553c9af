// Stand-in for the obfuscated Play Services protobuf-nano output buffer (CodedOutputByteBufferNano) that the
// first commit's com.google.android.gms.c messages call; hands each write and size on to the served one.
// Only the members they use.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class aag {
    private final CodedOutputByteBufferNano out;

    aag(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    // computeTagSize
    public static int b(int fieldNumber) {
        return CodedOutputByteBufferNano.computeTagSize(fieldNumber);
    }

    // computeInt32Size
    public static int b(int fieldNumber, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
    }

    // computeInt64Size
    public static int c(int fieldNumber, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(fieldNumber, value);
    }

    // computeStringSize
    public static int b(int fieldNumber, String value) {
        return CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
    }

    // computeMessageSize
    public static int b(int fieldNumber, aar value) {
        return CodedOutputByteBufferNano.computeMessageSize(fieldNumber, value);
    }

    // writeInt32
    public void a(int fieldNumber, int value) throws aah {
        try {
            out.writeInt32(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }

    // writeInt64
    public void a(int fieldNumber, long value) throws aah {
        try {
            out.writeInt64(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }

    // writeFloat
    public void a(int fieldNumber, float value) throws aah {
        try {
            out.writeFloat(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }

    // writeBool
    public void a(int fieldNumber, boolean value) throws aah {
        try {
            out.writeBool(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }

    // writeString
    public void a(int fieldNumber, String value) throws aah {
        try {
            out.writeString(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }

    // writeMessage
    public void a(int fieldNumber, aar value) throws aah {
        try {
            out.writeMessage(fieldNumber, value);
        } catch (IOException e) {
            throw aah.of(e);
        }
    }
}
