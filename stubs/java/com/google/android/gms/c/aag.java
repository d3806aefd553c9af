// Stand-in for the obfuscated Play Services protobuf-nano output buffer (CodedOutputByteBufferNano) that the
// first commit's com.google.android.gms.c messages call; encodes protobuf wire format into a byte array.
// Only the members they use.
package com.google.android.gms.c;

import java.nio.charset.Charset;

public final class aag {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final byte[] buffer;
    private final int limit;
    private int pos;

    public aag(byte[] data, int offset, int length) {
        buffer = data;
        pos = offset;
        limit = offset + length;
    }

    // computeTagSize
    public static int b(int fieldNumber) {
        return varintSize(fieldNumber << 3);
    }

    // computeInt32Size (a negative value takes ten bytes)
    public static int b(int fieldNumber, int value) {
        return b(fieldNumber) + varintSize(value);
    }

    // computeInt64Size
    public static int c(int fieldNumber, long value) {
        return b(fieldNumber) + varintSize(value);
    }

    // computeStringSize
    public static int b(int fieldNumber, String value) {
        int size = value.getBytes(UTF8).length;
        return b(fieldNumber) + varintSize(size) + size;
    }

    // computeMessageSize; caches the message's size
    public static int b(int fieldNumber, aar value) {
        int size = value.a();
        value.A = size;
        return b(fieldNumber) + varintSize(size) + size;
    }

    // writeInt32
    public void a(int fieldNumber, int value) throws aah {
        tag(fieldNumber, 0);
        varint(value);
    }

    // writeInt64
    public void a(int fieldNumber, long value) throws aah {
        tag(fieldNumber, 0);
        varint(value);
    }

    // writeFloat: fixed 32 bits, little-endian
    public void a(int fieldNumber, float value) throws aah {
        tag(fieldNumber, 5);
        int bits = Float.floatToIntBits(value);
        for (int shift = 0; shift < 32; shift += 8) {
            put(bits >>> shift);
        }
    }

    // writeBool
    public void a(int fieldNumber, boolean value) throws aah {
        tag(fieldNumber, 0);
        put(value ? 1 : 0);
    }

    // writeString: length-delimited UTF-8
    public void a(int fieldNumber, String value) throws aah {
        tag(fieldNumber, 2);
        byte[] bytes = value.getBytes(UTF8);
        varint(bytes.length);
        if (bytes.length > limit - pos) {
            throw new aah(pos, limit);
        }
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    // writeMessage: length-delimited embedded message
    public void a(int fieldNumber, aar value) throws aah {
        tag(fieldNumber, 2);
        int size = value.a();
        value.A = size;
        varint(size);
        value.a(this);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void tag(int fieldNumber, int wireType) throws aah {
        varint(fieldNumber << 3 | wireType);
    }

    private void varint(long value) throws aah {
        while ((value & ~0x7FL) != 0) {
            put((int) value & 0x7F | 0x80);
            value >>>= 7;
        }
        put((int) value);
    }

    private void put(int b) throws aah {
        if (pos == limit) {
            throw new aah(pos, limit);
        }
        buffer[pos++] = (byte) b;
    }
}
